/*
 * Hides the soft keyboard from the rename dialog's input field when that dialog is dismissed. If
 * the binding or field is gone, it returns without acting. Any failure in getting the input
 * service or hiding the keyboard is logged and printed instead of thrown.
 */
package app.dialog

import android.content.Context
import android.content.DialogInterface
import android.view.inputmethod.InputMethodManager
import app.base.EventAgent

class KeyboardHideListener(val owner: RenameTaskDialog) : DialogInterface.OnDismissListener {
    override fun onDismiss(dialog: DialogInterface?) {
        val editText = owner.binding?.inputField ?: return
        val context = editText.context
        try {
            val service = context.getSystemService(Context.INPUT_METHOD_SERVICE)
            val inputManager = service as InputMethodManager
            inputManager.hideSoftInputFromWindow(editText.windowToken, 0)
        } catch (ex: Exception) {
            EventAgent.logException(ex.cause, null)
            ex.printStackTrace()
        }
    }
}
