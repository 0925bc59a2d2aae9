package app.callbacks

import android.view.View
import android.view.ViewStub
import app.databinding.LottieTextItemBinding
import free.video.downloader.converter.music.player.VidmaVideoActivity

private class ToggleStubClickListener(
    private val activity: VidmaVideoActivity,
    private val stub: ViewStub,
    private val controls: LottieTextItemBinding,
) : View.OnClickListener {
    override fun onClick(view: View?) {
        // The counter is bumped first, so showGuideStep sees the new step; the stub shows when
        // it returns false.
        activity.playbackState++
        val shouldShowDialogStub = !activity.showGuideStep(controls, activity.playbackState)
        activity.setGuideHidden(stub, shouldShowDialogStub)
    }
}
