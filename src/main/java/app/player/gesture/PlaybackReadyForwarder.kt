/*
 * Relays the prepared callback to the view's outer listener and then enables gestures, so gestures
 * are switched on only after that listener has run.
 */
package app.player.gesture

import free.video.downloader.converter.music.player.PlayerController
import free.video.downloader.converter.music.player.gesture.GestureControlVideoView

class PlaybackReadyForwarder(
    val view: GestureControlVideoView
) : PlayerController.OnPreparedListener {

    override fun onPrepared(player: PlayerController) {
        view.outerPreparedListener?.onPrepared(player)
        view.gestureEnabled = true
    }
}
