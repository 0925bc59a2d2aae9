/*
 * Runs on every frame of a float animation and applies its value to three views at once.
 */
package downloadbutton

import android.animation.ValueAnimator
import android.view.View
import kotlin.jvm.internal.Ref

/**
 * LOADING to COMPLETE: the icons and the count grow in with the animated value; on the first
 * frame (counted) the progress view is hidden.
 */
class StatusAnimUpdateListener(
    private val primaryIcon: View,
    private val secondaryIcon: View,
    private val progressText: View,
    private val counted: Ref.BooleanRef,
    private val progressView: View,
) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        val value = animation.animatedValue as Float
        // counted is a shared Ref, so the progress view is hidden on the first frame only, even
        // across listeners that hold the same Ref.
        if (!counted.element) {
            counted.element = true
            progressView.visibility = View.GONE
        }
        for (view in arrayOf(primaryIcon, secondaryIcon, progressText)) {
            view.visibility = View.VISIBLE
            // Alpha and scale follow the same value, so at 0.5 each view is half opaque and half
            // size.
            view.alpha = value
            view.scaleX = value
            view.scaleY = value
        }
    }
}
