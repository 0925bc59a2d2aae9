/*
 * A missing file does nothing and leaves the dialog open. Otherwise the task and its related tasks
 * are moved to the private folder, then the dialog is dismissed.
 */
package app.dialog

import app.ui.safeDismiss
import com.synerix.android.downloader.NovaDownloader
import support.CoroutineSupport

/** The "private" row, run after the file check: false moves the task and its audio task to the private folder. */
class MovePrivateAction(private val dialog: TaskMoreDialog) : (Boolean) -> Any? {
    override fun invoke(missing: Boolean): Any? {
        if (missing) return Unit
        NovaDownloader.moveToPrivate(CoroutineSupport.relatedTasks(dialog.task))
        dialog.safeDismiss()
        return Unit
    }
}
