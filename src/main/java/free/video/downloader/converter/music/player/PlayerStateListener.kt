/*
 * Sets both playerState and targetState on the view to 5 before it notifies the view's completion
 * listener, so that listener already sees the new state values.
 */
package free.video.downloader.converter.music.player

/** Playback reached the end: the view is completed, then its completion listener hears it. */
class PlayerStateListener(private val view: VideoPlayerView) : PlayerController.CompletionListener {
    override fun onCompletion(player: PlayerController) {
        view.playerState = 5
        view.targetState = 5
        view.completionListener?.onCompletion(player)
    }
}
