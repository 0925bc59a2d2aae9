/*
 * Hands the listener straight to setDebouncedClickListener, which decides the debounce interval.
 */
package click

import android.view.View
import app.ui.util.setDebouncedClickListener

/** Binds a click listener that ignores repeated taps (app.ui.util.setDebouncedClickListener). */
object SafeClick {
    @JvmStatic
    fun bind(view: View, listener: View.OnClickListener) = view.setDebouncedClickListener(listener)
}
