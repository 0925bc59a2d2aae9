/*
 * A missing file leaves the dialog open and opens nothing. Otherwise the rename dialog opens on
 * the same activity before this one is dismissed.
 */
package app.dialog

import app.ui.safeDismiss
import app.util.DialogUtils

/** The "rename" row, run after the file check: false opens the rename dialog for the task. */
class RenameAction(private val dialog: TaskMoreDialog) : (Boolean) -> Any? {
    override fun invoke(missing: Boolean): Any? {
        if (missing) return Unit
        DialogUtils.showSafely(RenameTaskDialog(dialog.activity, dialog.task))
        dialog.safeDismiss()
        return Unit
    }
}
