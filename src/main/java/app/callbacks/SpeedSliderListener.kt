/*
 * Applies the speed slider's value directly as the video view's playback speed, with no clamping
 * or rounding.
 */
package app.callbacks

import free.video.downloader.converter.music.player.VidmaVideoActivity

class SpeedSliderListener(
    private val activity: VidmaVideoActivity
) : (Float) -> Unit {
    override fun invoke(value: Float) {
        activity.binding.videoView.setSpeed(value)
    }
}
