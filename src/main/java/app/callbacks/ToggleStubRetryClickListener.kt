/*
 * Each click advances playbackState and asks showGuideStep to display that step. The guide stub is
 * hidden exactly when showGuideStep returns true.
 */
package app.callbacks

import android.view.View
import android.view.ViewStub
import app.databinding.LottieTextItemBinding
import free.video.downloader.converter.music.player.VidmaVideoActivity

private class ToggleStubRetryClickListener(
    private val activity: VidmaVideoActivity,
    private val stub: ViewStub,
    private val controls: LottieTextItemBinding,
) : View.OnClickListener {
    override fun onClick(view: View?) {
        // The increment comes first, so a state of 1 makes showGuideStep receive 2.
        activity.playbackState++
        val shouldShowDialogStub = !activity.showGuideStep(controls, activity.playbackState)
        activity.setGuideHidden(stub, shouldShowDialogStub)
    }
}
