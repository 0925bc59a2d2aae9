/*
 * Cancellation handler that removes the pre-draw listener, going through the view's current
 * observer when the captured one is no longer alive.
 */
package app.ui.util

import android.view.ViewTreeObserver

class PreDrawRemover(
    private val target: ImageViewSizeResolver,
    private val observer: ViewTreeObserver,
    private val listener: ViewTreeObserver.OnPreDrawListener
) : (Throwable?) -> Unit {
    override fun invoke(throwable: Throwable?) {
        if (observer.isAlive) {
            observer.removeOnPreDrawListener(listener)
        } else {
            target.view.viewTreeObserver.removeOnPreDrawListener(listener)
        }
    }
}
