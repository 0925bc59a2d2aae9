/*
 * Redraws a single task's row in the downloading screen's adapter, found by equality; a task no
 * longer in the list is ignored.
 */
package app.download.ui

import com.synerix.android.downloader.db.task.NovaTask
import free.video.downloader.converter.music.downloading.DownloadingActivity

class TaskItemRefresher(val activity: DownloadingActivity) : (NovaTask) -> Unit {
    override fun invoke(task: NovaTask) {
        activity.adapter.let { adapter: TaskListAdapter ->
            val taskIndex = adapter.items.indexOf(task)
            if (taskIndex != -1) {
                adapter.notifyItemChanged(taskIndex)
            }
        }
    }
}
