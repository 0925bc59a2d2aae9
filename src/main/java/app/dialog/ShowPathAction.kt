/*
 * Returns at once when the file is missing or localUri is null or empty. Otherwise showStorage
 * runs in the dialog's lifecycleScope, which is cancelled when that lifecycle is destroyed. Unlike
 * the other rows, this does not dismiss the dialog here.
 */
package app.dialog

import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch

/** The "path" row, run after the file check: false shows the file's path with a copy button. */
class ShowPathAction(private val dialog: TaskMoreDialog) : (Boolean) -> Any? {
    override fun invoke(missing: Boolean): Any? {
        val path = dialog.task.localUri
        if (missing || path.isNullOrEmpty()) return Unit
        dialog.lifecycleScope.launch { showStorage(dialog, path) }
        return Unit
    }
}
