/*
 * A single-method interface, so a lambda can be passed; the task list it receives may be null.
 */
package app.webpage

import com.synerix.android.downloader.db.task.NovaTask

/** A page's download progress, refreshed with the downloader's task list. */
fun interface WebDownloadProgress {
    fun updateProgress(tasks: List<NovaTask>?)
}
