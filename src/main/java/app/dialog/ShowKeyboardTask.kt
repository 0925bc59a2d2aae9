package app.dialog

import android.content.Context
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import app.base.EventAgent
import com.applovin.impl.z4

/**
 * kind 0 needs an EditText target; any other kind needs a z4 target and passes it to z4.e.
 */
class ShowKeyboardTask(val target: Any, val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            0 -> {
                val editField = target as EditText
                val context = editField.context
                // A failure is logged by its cause, which may be null, and swallowed, so selectAll
                // still runs.
                try {
                    (context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).toggleSoftInput(
                        0,
                        InputMethodManager.HIDE_NOT_ALWAYS
                    )
                } catch (e: Exception) {
                    EventAgent.logException(e.cause, null)
                    e.printStackTrace()
                }
                // Selecting all lets the first keystroke replace the current text.
                editField.selectAll()
                return
            }

            else -> {
                z4.e(target as z4)
                return
            }
        }
    }
}
