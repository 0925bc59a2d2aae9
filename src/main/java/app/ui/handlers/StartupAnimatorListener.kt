/*
 * Watches the startup animation and acts only when it ends. It first animates the splash icon,
 * then moves the startup sequence on one step.
 */
package app.ui.handlers

import android.animation.Animator
import free.video.downloader.converter.music.view.activity.StartupActivity
import app.startup.StartupCallbacks

class StartupAnimatorListener(
    val activity: StartupActivity,
    val callbacks: StartupCallbacks
) : Animator.AnimatorListener {
    override fun onAnimationStart(animation: Animator) {
    }

    //动画结束，跳转到下一步
    override fun onAnimationEnd(animation: Animator) {
        activity.animateSplashIcon()
        callbacks.next.proceed()
    }

    override fun onAnimationCancel(animation: Animator) {
    }

    override fun onAnimationRepeat(animation: Animator) {
    }
}
