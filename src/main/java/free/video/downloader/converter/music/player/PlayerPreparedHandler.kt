/*
 * When the controller reports prepared, VideoPlayerView records the prepared state, clears
 * recovery flags, forwards to its own preparedListener, copies the video size, replays a saved
 * seek position and starts playback if the target state asks for it. With a known size it first
 * pushes size and aspect ratio into the current render view and starts only when that view keeps
 * aspect or the surface already matches the video size. Without a known size it starts directly
 * when the target state is playing.
 */
package free.video.downloader.converter.music.player

import logging.AppLogger

class PlayerPreparedHandler(private val player: VideoPlayerView) : PlayerController.OnPreparedListener {

    override fun onPrepared(controller: PlayerController?) {
        System.currentTimeMillis()
        val seekTarget: Int

        // 2: prepared
        player.playerState = 2
        player.hasPlaySuccess = true
        // These clear the seekPending and resumeOnPrepare flags that PlayerErrorHandler sets
        // during error recovery.
        player.seekPending = false
        player.resumeOnPrepare = false

        player.preparedListener?.onPrepared(player.player)

        // A null controller yields 0x0, which sends control to the else branch below.
        player.videoWidth = controller?.getVideoWidth() ?: 0
        player.videoHeight = controller?.getVideoHeight() ?: 0
        seekTarget = player.seekPosition

        if (seekTarget != 0) {
            player.seekTo(seekTarget, false)
        }

        if (player.videoWidth != 0 && player.videoHeight != 0) {
            AppLogger.run {
                tag("Player::")
                debug { "Player getVideoWidth: ${player.videoWidth} getVideoHeight: ${player.videoHeight};ORI: ${player.surfaceWidth}x${player.surfaceHeight}" }
            }

            player.currentRenderView?.let { view ->
                view.setVideoSize(player.videoWidth, player.videoHeight)
                view.setVideoSampleAspectRatio(player.videoSarNum, player.videoSarDen)

                // With 1280x720 video, a 1280x720 surface satisfies the size match even when the
                // view does not keep aspect.
                if (view.shouldKeepAspect() ||
                    (player.surfaceWidth == player.videoWidth && player.surfaceHeight == player.videoHeight)) {

                    // 3: target state is playing
                    if (player.targetState == 3) {
                        player.start()
                    } else if (!player.isPlaying() && (seekTarget != 0 || player.currentPosition > 0)) {
                        AppLogger.run {
                            tag("Player::")
                            debug { "Player not playing" }
                        }
                    }
                }
            }
        } else if (player.targetState == 3) {
            player.start()
        }
    }
}
