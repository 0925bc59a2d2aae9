/*
 * Each call builds a new, unshown dialog that neither the back key nor an outside tap can close.
 */
package progress

import android.app.Activity
import android.app.ProgressDialog

/** The screen's progress dialog, shown while a purchase is confirmed; it can't be cancelled. */
class ProgressDialogFactory(private val activity: Activity, private val kind: Int) : () -> ProgressDialog {
    override fun invoke(): ProgressDialog = ProgressDialog(activity).apply { setCancelable(false) }
}
