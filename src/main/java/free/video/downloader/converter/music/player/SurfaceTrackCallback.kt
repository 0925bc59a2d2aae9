/*
 * Follows the surface lifecycle of the render view for VideoPlayerView, ignoring in each callback
 * any holder whose render view is not currentRenderView. Creation stores the holder and binds an
 * existing player or opens the video with the view's options. A size change records the surface
 * size, may replay the seek position and start playback, then adjusts layout height. Destruction
 * drops the holder and detaches the player's surface.
 */
package free.video.downloader.converter.music.player

import logging.AppLogger

class SurfaceTrackCallback(private val player: VideoPlayerView) : RenderView.SurfaceCallback {

    override fun onSurfaceCreated(holder: RenderView.PlayerSurfaceHolder) {

        if (holder.renderView !== player.currentRenderView) {
            AppLogger.run {
                tag("Player::")
                error { "Player Track RenderView" }
            }
            return
        }

        player.surfaceHolder = holder

        // Without a player, surface creation is what triggers openVideo.
        player.player?.let {
            holder.bindToMediaPlayer(it)
        } ?: player.openVideo(player.options)
    }

    override fun onSurfaceChanged(holder: RenderView.PlayerSurfaceHolder, width: Int, height: Int) {
        AppLogger.run {
            tag("Player::")
            debug { "Player onSurfaceChanged: ${width}x$height" }
        }

        if (holder.renderView !== player.currentRenderView) {
            AppLogger.run {
                tag("Player::")
                error { "Player Track PlayerSurface" }
            }
            return
        }

        player.surfaceWidth = width
        player.surfaceHeight = height
        val isMatchedSize = width == player.videoWidth && height == player.videoHeight
        // 3: target state is playing
        val isVideoPlaying = player.targetState == 3
        // Start is held back only when the view keeps aspect and the surface differs from the
        // video: a 1080x607 surface with 1920x1080 video on such a view does not start here.
        val shouldResume = player.currentRenderView!!.shouldKeepAspect() && !isMatchedSize

        if (player.player != null && isVideoPlaying && !shouldResume) {
            val seekTarget = player.seekPosition
            if (seekTarget != 0) {
                player.seekTo(seekTarget, false)
            }
            player.start()
        }

        player.adjustLayoutHeight()
    }

    override fun onSurfaceDestroyed(holder: RenderView.PlayerSurfaceHolder) {

        if (holder.renderView !== player.currentRenderView) {
            AppLogger.run {
                tag("Player::")
                error { "Player Track PlayerSurface" }
            }
            return
        }

        player.surfaceHolder = null
        // Detaching stops the player rendering into the destroyed surface.
        player.player?.setSurface(null)

    }
}
