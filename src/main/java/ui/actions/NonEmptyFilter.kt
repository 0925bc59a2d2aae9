/*
 * Maps a task list to true when it holds any task.
 */
package ui.actions

import com.synerix.android.downloader.db.task.NovaTask

class NonEmptyFilter : (List<NovaTask>) -> Boolean {
  override fun invoke(it: List<NovaTask>): Boolean = it.isNotEmpty()
}
