/*
 * Sets a plain click listener with no debounce; the listener's return value is dropped.
 */
package views

import android.view.View

object ViewListenerUtils {
    /** A click on the view runs the listener (the guide's mask views close the guide). */
    @JvmStatic
    fun setDismissListener(view: View, listener: (View) -> Any?) {
        view.setOnClickListener { listener(it) }
    }
}
