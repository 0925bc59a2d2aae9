/*
 * Adds one attach-state listener per call and never removes it. Each call therefore adds another
 * callback that fires on every attach and detach.
 */
package viewtree

import android.view.View

/** Tells a callback when a view joins (true) or leaves (false) the window. */
object ViewTreeHelper {
    @JvmStatic
    fun attach(view: View, callback: (Boolean) -> Unit) {
        view.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) = callback(true)
            override fun onViewDetachedFromWindow(v: View) = callback(false)
        })
    }
}
