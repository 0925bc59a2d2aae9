/*
 * Copies each animation frame's float value into the underline's translationX on the DownloadTabs
 * binding.
 */
package app.download.ui

import android.animation.ValueAnimator

class TranslationAnimatorListener(val activity: DownloadTabs) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        val value = animation.animatedValue as Float
        activity.binding.firstSeparator.translationX = value
    }
}
