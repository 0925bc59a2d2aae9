/*
 * Derives the list of private, fully merged tasks from the downloader's update stream, plus a flag
 * for whether that list is non-empty. It also holds select mode state, which starts off.
 */
package ui.actions

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map
import collections.SelectionSet
import com.synerix.android.downloader.NovaDownloader
import com.synerix.android.downloader.db.task.NovaTask

class PrivateDownloadsViewModel : ViewModel() {
  val privateTasks: LiveData<List<NovaTask>> =
    NovaDownloader.updateAllData.map(PrivateTaskFilter())

  val selectMode = MutableLiveData(false)
  val selection = SelectionSet(0)

  val privateFiltered: LiveData<Boolean> =
    privateTasks.map(NonEmptyFilter())
}
