/*
 * Routes a guide button's click to one of two actions on the target, chosen by kind.
 */
package whatsapp

import android.app.Activity
import android.view.View
import app.dialog.GuideListener

/**
 * A guide's button. Kind 0: the guide screen (the target activity) closes; kind 1: the target
 * GuideListener's onCancel runs (the permission dialog's settings button).
 */
class GuideClickListener(private val target: Any, private val kind: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (kind) {
            // target must be an Activity for kind 0 and a GuideListener for any other kind, or the
            // cast throws.
            0 -> (target as Activity).finish()
            else -> (target as GuideListener).onCancel()
        }
    }
}
