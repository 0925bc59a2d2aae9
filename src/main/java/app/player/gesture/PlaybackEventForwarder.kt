/*
 * Relays the player's completion callback to the view's outer completion listener, if one is set,
 * and does nothing more itself.
 */
package app.player.gesture

import free.video.downloader.converter.music.player.PlayerController
import free.video.downloader.converter.music.player.gesture.GestureControlVideoView

class PlaybackEventForwarder(
    val view: GestureControlVideoView
) : PlayerController.CompletionListener {

    override fun onCompletion(player: PlayerController) {
        view.outerCompletionListener?.onCompletion(player)
    }
}
