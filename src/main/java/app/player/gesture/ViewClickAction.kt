/*
 * One click listener whose action code picks the behaviour: 0 for the gesture video view, 1 for a
 * dialog with a title field, and any other value for a plain dialog. The target must match the
 * code, because each branch casts it.
 */
package app.player.gesture

import android.content.Context
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.app.Dialog
import free.video.downloader.converter.music.R
import free.video.downloader.converter.music.player.gesture.GestureControlVideoView
import app.util.DialogUtils

class ViewClickAction(
    val target: KeyEvent.Callback,
    val action: Int
) : View.OnClickListener {

    override fun onClick(v: View) {
        when (action) {
            0 -> (target as GestureControlVideoView).let {
                // A locked view turns taps into control toggles instead of passing them to its own
                // click listener.
                if (it.gestureLocked) it.gestureController?.toggleControls()
                else it.clickListener?.onClick(v)
            }
            1 -> (target as Dialog).let { // an EditNameDialog
                val ctx = it.context
                val editText = it.findViewById<View>(R.id.edt_title)
                // Hides the keyboard attached to the title field before the dialog is dismissed.
                if (editText != null) {
                    val imm = ctx.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                    imm.hideSoftInputFromWindow(editText.windowToken, 0)
                }
                DialogUtils.dismiss(it)
            }
            else -> DialogUtils.dismiss(target as Dialog) // a SearchEngineDialog
        }
    }
}
