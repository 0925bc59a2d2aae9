/*
 * Runnable that, for kind 0, toggles the soft keyboard and then selects all text in the target
 * field; any other kind does nothing. Failures of the input service are logged and printed, and
 * the selection still happens afterwards.
 */
package app.dialog

import android.content.Context
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import app.base.EventAgent

/**
 * kind 0 needs an EditText target.
 */
class ShowKeyboardTask(val target: Any, val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            0 -> {
                val editField = target as EditText
                val context = editField.context
                try {
                    (context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).toggleSoftInput(
                        0,
                        InputMethodManager.HIDE_NOT_ALWAYS
                    )
                } catch (e: Exception) {
                    EventAgent.logException(e.cause, null)
                    e.printStackTrace()
                }
                // Selecting all lets the first keystroke replace the existing text.
                editField.selectAll()
                return
            }
        }
    }
}
