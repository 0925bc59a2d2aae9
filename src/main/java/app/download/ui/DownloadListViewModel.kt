package app.download.ui

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map
import com.synerix.android.downloader.NovaDownloader
import com.synerix.android.downloader.db.task.NovaTask

/** State of the downloads list screen (DownloadingActivity, the binding's item). */
class DownloadListViewModel : ViewModel() {
    /** Running and finished tasks; files moved into the private folder are listed there only. */
    val taskList: LiveData<List<NovaTask>> =
        NovaDownloader.updateAllData.map { tasks -> tasks.filter { !NovaDownloader.isPrivateFile(it.localUri) } }

    /** True while the list is in selection mode. */
    val launchState = MutableLiveData(false)

    /** Number of selected rows. */
    val adState = MutableLiveData(0)

    /** Shows the update-all button. */
    val updateAllState = MutableLiveData(false)
}
