/*
 * Holds the import screen's task list for its adapter.
 */
package importing

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.synerix.android.downloader.db.task.NovaTask

/** The import screen's list: the tasks its adapter shows, posted again on each refresh. */
class TaskViewModel : ViewModel() {
    /**
     * Observers get the whole list again on each post, not a change set.
     */
    val taskLiveData = MutableLiveData<List<NovaTask>>()
}
