/*
 * Any click dismisses the dialog it was built with, whatever kind holds.
 */
package app.dialog

import android.app.Dialog
import android.view.View

/** The close button of a dialog: dismisses it. */
class CloseClickListener(private val dialog: Dialog, private val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        dialog.dismiss()
    }
}
