/*
 * Forwards the player's resume event to the view's info listener, when one is set, and ignores the
 * Boolean that listener returns.
 */
package free.video.downloader.converter.music.player

/** The player is ready again after its first preparation (a seek or stall is over): the view's info listener hears it. */
class MediaListener(private val view: VideoPlayerView) : PlayerController.ResumeListener {
    override fun onResume(player: PlayerController) {
        view.infoListener?.onInfo(player)
    }
}
