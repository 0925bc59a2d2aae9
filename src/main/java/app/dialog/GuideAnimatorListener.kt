/*
 * Drives the arrow animation of GuideDialog2. When the animation starts, it hides the guide
 * container and the first-step hint. When it ends, it shows whatever step the dialog's currentStep
 * holds, so currentStep must be set before the animation starts. Cancel and repeat only log, so a
 * cancelled animation reveals no step.
 */
package app.dialog

import android.animation.Animator
import android.view.View
import logging.AppLogger

class GuideAnimatorListener(val guide: GuideDialog2) : Animator.AnimatorListener {
    override fun onAnimationStart(animation: Animator) {
        guide.binding?.run {
            guideContainer.visibility = View.GONE
            firstStepHint.visibility = View.GONE
        }
        AppLogger.debug { "ArrowAnim::onAnimationStart()" }
    }

    override fun onAnimationEnd(animation: Animator) {
        AppLogger.debug { "ArrowAnim::onAnimationEnd()" }
        guide.showStep(guide.currentStep)
    }

    override fun onAnimationCancel(animation: Animator) {
        AppLogger.debug { "ArrowAnim::onAnimationCancel()" }
    }

    override fun onAnimationRepeat(animation: Animator) {
        AppLogger.debug { "ArrowAnim::onAnimationRepeat()" }
    }
}
