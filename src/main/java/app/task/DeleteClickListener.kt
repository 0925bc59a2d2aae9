/*
 * Deletes every NovaTask in the list through the downloader when clicked, skipping other elements.
 */
package app.task

import android.view.View
import com.synerix.android.downloader.NovaDownloader
import com.synerix.android.downloader.db.task.NovaTask

/** Kind 1: the delete confirm's "yes": each task's file and row go through the downloader. */
class DeleteClickListener(private val tasks: List<*>, private val kind: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        // Any other kind makes the click do nothing.
        if (kind == 1) {
            tasks.filterIsInstance<NovaTask>().forEach { NovaDownloader.deleteTask(it) }
        }
    }
}
