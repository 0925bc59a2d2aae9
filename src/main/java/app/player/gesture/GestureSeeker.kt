/*
 * Seeks through the view's gestureController, truncating the position to Int; does nothing when
 * the view has no controller.
 */
package app.player.gesture

import free.video.downloader.converter.music.player.gesture.GestureControlVideoView

class GestureSeeker(
    val view: GestureControlVideoView
) {
    fun seekTo(position: Double, immediate: Boolean) {
        view.gestureController?.setProgress(position.toInt(), immediate)
    }
}
