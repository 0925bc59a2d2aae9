/*
 * A dialog pinned to the bottom of the screen at full width. Back dismisses it and then calls the
 * listener, if one is set.
 */
package dialog

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.ViewGroup

/**
 * The bottom exit dialog (exit_dialog_type "bottom"): MainActivity sets its content (a native ad
 * and a close button, which only closes it). Pressing back while it shows exits through the
 * listener.
 */
class BottomExitDialog(context: Context, theme: Int) : Dialog(context, theme) {
    var listener: ExitDialog.Listener? = null

    override fun onStart() {
        super.onStart()
        // These are set in onStart, after super, so the window has them each time the dialog is
        // shown.
        window?.setGravity(Gravity.BOTTOM)
        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        dismiss()
        listener?.onExit()
    }
}
