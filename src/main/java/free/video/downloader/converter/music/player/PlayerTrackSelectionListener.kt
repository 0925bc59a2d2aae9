package free.video.downloader.converter.music.player

import y0.C_2

class PlayerTrackSelectionListener(private val player: VideoPlayerView) : PlayerController.TracksListener {

    override fun onTracksChanged(tracks: C_2) {
        // Rebuilt from scratch on every change; a missing MIME type is stored as "FAIL", so each
        // index adds one entry.
        player.allMimeTypes.clear()
        for (group in tracks.a) {
            val formats = group.a
            for (i in 0 until formats) {
                val mimeType = group.b.d[i].n ?: "FAIL"
                player.allMimeTypes.add(mimeType)
            }
        }
        player.trackChangeListener?.onTracksChanged(tracks)
    }
}
