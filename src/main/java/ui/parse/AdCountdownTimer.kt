/*
 * Runs the countdown on a native interstitial ad screen. It refreshes the message text every
 * second. When time runs out, it hides the message, shows the close button and marks the activity
 * finished.
 */
package ui.parse

import android.os.CountDownTimer
import android.view.View
import android.widget.ImageView
import com.synerix.android.basead3.ui.CustomNativeIntAdActivity
import free.video.downloader.converter.music.R

internal class AdCountdownTimer(
    private val activity: CustomNativeIntAdActivity,
    millisInFuture: Long,
) : CountDownTimer(millisInFuture, 1000L) {

    override fun onTick(millisUntilFinished: Long) {
        activity.getMessageView()?.text = activity.getMessageText()
    }

    override fun onFinish() {
        activity.getMessageView()?.visibility = View.GONE
        // Thanks to runCatching, a missing close view simply leaves nothing to show.
        val closeButton = runCatching { activity.findViewById<ImageView>(R.id.close) }.getOrNull()
        closeButton?.visibility = View.VISIBLE
        activity.isFinished = true
        // The screen closes and reports on its own only when callbackLazy yields true.
        if (activity.callbackLazy.value) {
            activity.closeAndReport()
        }
    }
}
