/*
 * Builds the log line from the task's fromUrl at call time, not at construction.
 */
package refresh

import com.synerix.android.downloader.db.task.NovaTask

/** Log text built when the logger asks for it. */
class RefreshingTaskMessage(private val task: NovaTask, private val kind: Int) : () -> String {
    override fun invoke(): String = "refreshTaskUrl: ${task.fromUrl}"
}
