/*
 * Settings are made on the prepared player, then playback is started through the view.
 */
package app.download.ui2

import android.media.MediaPlayer
import app.databinding.VideoGuideBinding

/** The guide video plays on a loop, silent, as soon as it is ready. */
class VideoPreparedListener(val binding: VideoGuideBinding) : MediaPlayer.OnPreparedListener {
    override fun onPrepared(player: MediaPlayer) {
        player.isLooping = true
        // Zero on both channels mutes the loop.
        player.setVolume(0f, 0f)
        binding.videoView.start()
    }
}
