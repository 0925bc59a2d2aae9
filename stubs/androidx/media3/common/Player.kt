// Stand-in for Media3 (androidx.media3, not served): the player's listener and state constants
// that the app's player calls.
package androidx.media3.common

interface Player {

    val playWhenReady: Boolean
    val playbackState: Int

    interface Listener {
        fun onRenderedFirstFrame() {}
        fun onVideoSizeChanged(videoSize: VideoSize) {}
        fun onIsPlayingChanged(isPlaying: Boolean) {}
        fun onPlaybackStateChanged(playbackState: Int) {}
        fun onTracksChanged(tracks: Tracks) {}
        fun onPlayerError(error: PlaybackException) {}
        fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {}
        fun onPositionDiscontinuity(reason: Int) {}
        fun onEvents(player: Player, events: Events) {}
    }

    /**
     * Built here from a plain set of event ints, while Media3's Events wraps a FlagSet;
     * containsAny gives the same answer.
     */
    class Events(private val events: Set<Int>) {
        fun containsAny(vararg events: Int): Boolean = events.any { it in this.events }
    }

    companion object {
        const val STATE_IDLE = 1
        const val STATE_BUFFERING = 2
        const val STATE_READY = 3
        const val STATE_ENDED = 4
        const val DISCONTINUITY_REASON_SEEK = 1
        const val EVENT_SURFACE_SIZE_CHANGED = 24
        const val EVENT_VIDEO_SIZE_CHANGED = 25
    }
}
