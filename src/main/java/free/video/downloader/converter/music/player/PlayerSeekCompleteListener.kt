/*
 * Ends the seek's loading state on the activity. hideLoading runs first, then resumePlayback is
 * called with "seekComplete" as its argument.
 */
package free.video.downloader.converter.music.player

/** A seek has landed: the spinner goes and playback, paused for the seek, goes on. */
class PlayerSeekCompleteListener(private val activity: VidmaVideoActivity) : PlayerController.SeekCompleteListener {
    override fun onSeekComplete(player: PlayerController) {
        activity.hideLoading()
        activity.resumePlayback("seekComplete")
    }
}
