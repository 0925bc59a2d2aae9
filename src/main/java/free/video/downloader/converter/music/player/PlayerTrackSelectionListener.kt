/*
 * Rebuilds the view's allMimeTypes from every format of every track group on each change, using
 * "FAIL" where a format lacks a sample MIME type, then forwards the tracks.
 */
package free.video.downloader.converter.music.player

import androidx.media3.common.Tracks

class PlayerTrackSelectionListener(private val player: VideoPlayerView) : PlayerController.TracksListener {

    override fun onTracksChanged(tracks: Tracks) {
        player.allMimeTypes.clear()
        for (group in tracks.groups) {
            val formats = group.length
            for (i in 0 until formats) {
                val mimeType = group.getTrackFormat(i).sampleMimeType ?: "FAIL"
                player.allMimeTypes.add(mimeType)
            }
        }
        player.trackChangeListener?.onTracksChanged(tracks)
    }
}
