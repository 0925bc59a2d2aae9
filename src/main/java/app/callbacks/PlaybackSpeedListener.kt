/*
 * Passes a chosen playback speed straight to the activity's video view; nothing is checked or
 * stored here.
 */
package app.callbacks

import free.video.downloader.converter.music.player.VidmaVideoActivity

class PlaybackSpeedListener(
    private val activity: VidmaVideoActivity
) : (Float) -> Unit {
    override fun invoke(speed: Float) {
        activity.binding.videoView.setSpeed(speed)
    }
}
