/*
 * Hides the guide's cover image once the player reports that video rendering has started;
 * returning false leaves the event marked as unhandled.
 */
package app.download.ui2

import android.media.MediaPlayer
import androidx.core.view.isVisible
import app.databinding.VideoGuideBinding

class CoverHideOnInfoListener(val binding: VideoGuideBinding) : MediaPlayer.OnInfoListener {
    override fun onInfo(player: MediaPlayer?, what: Int, extra: Int): Boolean {
        if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
            val cover = binding.ivCover
            cover.isVisible = false
        }
        return false
    }
}
