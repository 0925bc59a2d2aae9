/*
 * Acts only at the two ends of the animation: the start stops and hides the Lottie loading view,
 * and the end asks the button to recompute its layout.
 */
package downloadbutton

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View
import com.airbnb.lottie.LottieAnimationView
import free.video.downloader.converter.music.view.view.DownloadVideoButton

/** LOADING to COMPLETE: the loading animation stops at the start; the end applies the layout. */
class StatusAnimListener(
    private val loadingView: LottieAnimationView,
    private val primaryIcon: View,
    private val secondaryIcon: View,
    private val progressText: View,
    private val button: DownloadVideoButton,
) : AnimatorListenerAdapter() {
    override fun onAnimationStart(animation: Animator) {
        // Stopping the animation before hiding the view keeps the hidden view from running.
        loadingView.cancelAnimation()
        DownloadVideoButton.hideView(loadingView)
    }

    override fun onAnimationEnd(animation: Animator) {
        // This also runs when the animation is cancelled, because Android calls onAnimationEnd
        // after onAnimationCancel.
        button.updateLayout()
    }
}
