/*
 * Counts the downloaded tasks whose visited value is 0 and which have a local uri, then posts the
 * count to LiveData. Because it uses postValue, loadData can be called off the main thread.
 */
package viewmodel

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.synerix.android.downloader.NovaDownloader

/**
 * The main screen's view model, which activity_main's binding holds: the downloads entry's badge,
 * the number of saved files not opened yet (media_info.visited 0).
 */
class NavigationBottomViewModel : ViewModel() {
    val unopenedCount = MutableLiveData(0)

    /** Runs off the main thread at the screen's first start. */
    fun loadData(context: Context) {
        unopenedCount.postValue(NovaDownloader.allTaskList.count { it.visited == 0 && !it.localUri.isNullOrEmpty() })
    }
}
