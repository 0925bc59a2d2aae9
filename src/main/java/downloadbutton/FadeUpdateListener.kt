/*
 * Copies the animated value into the view's alpha on each frame.
 */
package downloadbutton

import android.animation.ValueAnimator
import android.view.View

/** DownloadVideoButton.fadeOut: the animated alpha goes to the view that fades. */
class FadeUpdateListener(private val view: View) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        // The animator must produce Float values, as ofFloat does; an Int animator would fail this
        // cast.
        view.alpha = animation.animatedValue as Float
    }
}
