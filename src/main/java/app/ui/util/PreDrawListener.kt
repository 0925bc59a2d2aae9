/*
 * Waits through pre-draw passes until the resolver can compute a size, then detaches itself and
 * resumes the suspended size() call with that size.
 */
package app.ui.util

import android.view.ViewTreeObserver
import coil.size.Size
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

class PreDrawListener(
    private val target: ImageViewSizeResolver,
    private val observer: ViewTreeObserver,
    private val continuation: CancellableContinuation<Size>
) : ViewTreeObserver.OnPreDrawListener {
    private var isResumed = false

    override fun onPreDraw(): Boolean {
        val size = target.computeSize()
        if (size != null) {
            // A dead observer can't be used, so removal goes through the view's current observer.
            if (observer.isAlive) {
                observer.removeOnPreDrawListener(this)
            } else {
                target.view.viewTreeObserver.removeOnPreDrawListener(this)
            }

            // Guards against a second resume, which would throw.
            if (!isResumed) {
                isResumed = true
                continuation.resume(size)
            }
        }
        return true
    }
}
