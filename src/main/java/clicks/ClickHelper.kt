/*
 * Wraps the action in a listener and discards its return value; the action receives the tapped
 * view.
 */
package clicks

import android.view.View
import app.ui.util.setDebouncedClickListener

/** Runs [action] on a tap of [view], through the app's debounced click listener. */
object ClickHelper {
    @JvmStatic
    fun setClickAction(view: View, action: (View) -> Any?) {
        view.setDebouncedClickListener { action(it) }
    }
}
