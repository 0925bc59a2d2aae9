/*
 * Passes the player through unchanged. When the view has no seek-complete listener, the event is
 * dropped.
 */
package free.video.downloader.converter.music.player

/** Hands a finished seek on to the view's seek-complete listener. */
class SeekCompleteForwarder(private val view: VideoPlayerView) : PlayerController.SeekCompleteListener {
    override fun onSeekComplete(player: PlayerController) {
        view.seekCompleteListener?.onSeekComplete(player)
    }
}
