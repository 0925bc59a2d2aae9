/*
 * Wraps an action in the shared debounced click listener and passes the clicked view to the
 * action.
 */
package views

import android.view.View
import app.ui.util.setDebouncedClickListener

/** Click wiring of the result rows: the action runs on a tap, with the app's debounce. */
object ViewClicks {
    @JvmStatic
    fun setOnClick(view: View, action: (View) -> Unit) {
        view.setDebouncedClickListener { action(it) }
    }
}
