/*
 * Adapts an ExoPlayer to the BaseVideoPlayer callback model. The getters, seekTo and setSurface
 * read or drive exoPlayer, and playerListener turns the player's events into calls on the
 * listeners inherited from the base class. This class neither creates exoPlayer nor registers
 * playerListener on it. The first ready state counts as preparation and applies any pendingSeekMs;
 * every later ready state counts as a resume. firstReadyHandled is the state that separates the
 * two.
 */
package app.callbacks

import android.content.Context
import android.view.Surface
import android.view.SurfaceHolder
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.common.Tracks
import androidx.media3.common.VideoSize
import androidx.media3.exoplayer.ExoPlayer
import logging.AppLogger
import free.video.downloader.converter.music.player.BaseVideoPlayer

/**
 * [BaseVideoPlayer] backed by an ExoPlayer; forwards the player's events to the
 * listeners of the base class.
 */
class ExoMediaPlayer(val context: Context) : BaseVideoPlayer() {

    /**
     * Every call on it is null-safe. Until a player is assigned, the getters report 0 or false,
     * and seeks and surface changes on the player are skipped.
     */
    var exoPlayer: ExoPlayer? = null
    @JvmField var surface: Surface? = null
    var pendingSeekMs: Long = 0L
    var firstReadyHandled = false
    var playbackSpeed = 1f

    fun isPlaying(): Boolean = exoPlayer?.isPlaying ?: false

    override fun getCurrentPosition(): Long = exoPlayer?.currentPosition ?: 0L

    fun seekTo(ms: Long) {
        exoPlayer?.seekTo(ms)
    }

    override fun setSurface(surface: Surface?) {
        // The surface is stored as well as applied, so it is kept even while exoPlayer is still
        // null.
        this.surface = surface
        exoPlayer?.setVideoSurface(surface)
    }

    override fun setSurfaceHolder(holder: SurfaceHolder?) {
        setSurface(holder?.surface)
    }

    override fun getVideoWidth(): Int = exoPlayer?.videoSize?.width ?: 0

    override fun getVideoHeight(): Int = exoPlayer?.videoSize?.height ?: 0

    val playerListener = object : Player.Listener {

        override fun onRenderedFirstFrame() {
            val logger = AppLogger.forest
            logger.tag("Player::")
            logger.log { "onRenderedFirstFrame" }
        }

        override fun onVideoSizeChanged(videoSize: VideoSize) {
            // The sample aspect ratio as a pair: width to width over the pixel ratio.
            videoSarNum = videoSize.width
            // For example, a frame 1280 wide with pixel ratio 2.0 gives 1280 over 640. The cast
            // truncates any fraction.
            videoSarDen = (videoSize.width / videoSize.pixelWidthHeightRatio).toInt()
            videoSizeListener?.onVideoSizeChanged(
                this@ExoMediaPlayer,
                videoSize.width,
                videoSize.height,
                videoSarNum,
                videoSarDen
            )
        }

        override fun onIsPlayingChanged(playing: Boolean) {
        }

        override fun onPlaybackStateChanged(state: Int) {
            when (state) {
                Player.STATE_READY -> {
                    // Only the first ready state counts as prepared, and the pending seek is
                    // issued before onPrepared. Every later ready state, such as after buffering,
                    // calls onResume instead.
                    if (!firstReadyHandled) {
                        firstReadyHandled = true
                        if (pendingSeekMs > 0) {
                            seekTo(pendingSeekMs)
                        }
                        preparedListener?.onPrepared(this@ExoMediaPlayer)
                        exoPlayer?.audioSessionId
                    } else {
                        resumeListener?.onResume(this@ExoMediaPlayer)
                    }
                    val logger = AppLogger.forest
                    logger.tag("Player::")
                    logger.log { "onPlaybackStateChanged: ready" }
                }
                Player.STATE_ENDED -> {
                    completionListener?.onCompletion(this@ExoMediaPlayer)
                }
            }
        }

        override fun onPositionDiscontinuity(reason: Int) {
            // Only discontinuities caused by a seek are reported, so automatic transitions never
            // reach seekCompleteListener.
            if (reason == Player.DISCONTINUITY_REASON_SEEK) seekCompleteListener?.onSeekComplete(this@ExoMediaPlayer)
        }

        override fun onTracksChanged(tracks: Tracks) {
            tracksListener?.onTracksChanged(tracks)
        }

        override fun onPlayerError(error: PlaybackException) {
            // Passes the error's media3 code, with a fixed 1 as the last argument.
            errorListener?.onError(this@ExoMediaPlayer, error.errorCode, 1)
        }

        override fun onEvents(player: Player, events: Player.Events) {
            events.containsAny(Player.EVENT_VIDEO_SIZE_CHANGED, Player.EVENT_SURFACE_SIZE_CHANGED)
        }
    }
}
