/*
 * Logs each player error with its what and extra codes, then hands it to the error listener set on
 * the owning VideoPlayerView, returning false when no listener is set.
 */
package free.video.downloader.converter.music.player

import logging.AppLogger

/**
 * Forwards player errors to the error listener of the host view.
 */
class PlayerErrorForwarder(
    val videoView: VideoPlayerView,
) : PlayerController.ErrorListener {
    override fun onError(
        player: PlayerController,
        what: Int,
        extra: Int,
    ): Boolean {
        AppLogger.tag("Player::")
        AppLogger.debug { "onError: what=$what, extra=$extra" }
        val listener = videoView.errorListener
        if (listener != null) {
            return listener.onError(player, what, extra)
        }
        return false
    }
}
