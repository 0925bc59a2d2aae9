/*
 * Hides the soft keyboard when an EditNameDialog is dismissed. It uses the dialog passed to the
 * constructor, not the one given to the callback.
 */
package app.dialog

import android.content.Context
import android.content.DialogInterface
import android.view.inputmethod.InputMethodManager
import app.base.EventAgent

class KeyboardDismissListener(private val dialog: EditNameDialog) : DialogInterface.OnDismissListener {

    override fun onDismiss(dialog: DialogInterface?) {
        val binding = this.dialog.binding ?: return
        val context = binding.nameInput.context

        try {
            val service = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            service.hideSoftInputFromWindow(binding.nameInput.windowToken, 0)
        } catch (error: Exception) {
            EventAgent.recordError(error.cause, null)
            error.printStackTrace()
        }
    }
}
