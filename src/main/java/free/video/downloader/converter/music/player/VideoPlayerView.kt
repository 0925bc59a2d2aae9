/*
 * A FrameLayout that hosts a render view and plays a video URI, optionally merged with a separate
 * audio URI, through an ExoMediaPlayer wrapper around ExoPlayer. setVideoUri stores the URI and
 * options and calls openVideo, which releases any previous player, creates a new wrapper, wires
 * the shared listener objects to it, binds the surface holder and calls prepareSource to build and
 * prepare the ExoPlayer. openVideo does nothing until both videoUri and surfaceHolder are set.
 * playerState records what the player has reached, while targetState records what callers asked
 * for, so start or pause before preparation is remembered. The helper listener objects receive
 * this view and share its public fields.
 */
package free.video.downloader.converter.music.player

import android.annotation.SuppressLint
import android.annotation.TargetApi
import android.content.Context
import android.content.res.Resources
import android.media.AudioManager
import android.net.Uri
import android.util.AttributeSet
import android.view.Gravity
import android.view.KeyEvent
import android.webkit.URLUtil
import android.widget.FrameLayout
import androidx.media3.common.MediaItem
import androidx.media3.common.PlaybackParameters
import androidx.media3.datasource.DataSource
import androidx.media3.datasource.FileDataSource
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.SeekParameters
import androidx.media3.exoplayer.source.MergingMediaSource
import androidx.media3.exoplayer.source.ProgressiveMediaSource
import androidx.media3.extractor.DefaultExtractorsFactory
import app.callbacks.ExoMediaPlayer
import app.callbacks.MeasureHelper
import app.callbacks.MultiCallback
import app.callbacks.PlaybackOptions
import app.callbacks.PlaybackTracker
import app.callbacks.SeekPositionRunnable
import app.callbacks.RenderSizeChangeListener
import logging.AppLogger
import java.lang.ref.WeakReference

open class VideoPlayerView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {

    // Core fields
    var videoUri: Uri? = null
    /**
     * Optional separate audio track; when set together with videoUri, prepareSource plays both as
     * one merged source.
     */
    @JvmField var audioUri: Uri? = null
    /**
     * Set by setExternalDurationMillis; duration reports it only when audioUri is set and it is
     * above zero.
     */
    private var externalDurationMillis = 0
    /**
     * Its startPosition is copied onto each new player by setDefaultOption, and seekTo writes into
     * this same object before reopening.
     */
    @JvmField var options = PlaybackOptions()
    /**
     * seekTo reopens the source instead of seeking only while this and hasPlaySuccess are both
     * true.
     */
    var resumeOnPrepare = false
    var hasPlaySuccess = false
    var seekPending = false
    // Where the player was opened from, and whether its file is still being downloaded (set by
    // the player screen and its caching task).
    var channel: String? = null
    var isDownloading = false
    val mimeTypes = ArrayList<String>()
    /**
     * openVideo needs this to be non-null, and binds it to every new player.
     */
    var surfaceHolder: RenderView.PlayerSurfaceHolder? = null
    @JvmField var player: ExoMediaPlayer? = null
    var currentRenderView: RenderView? = null
    /**
     * Cleared at the start of each openVideo and set when opening throws; exposed through
     * exception.
     */
    var playException: Exception? = null
    var pendingErrorWhat: Int? = null
    var pendingErrorExtra: Int? = null
    var cachedWidth: Int? = null
    var cachedHeight: Int? = null
    /**
     * Holds a seek asked for outside the playback state; setVideoUri seeds it from startPosition
     * and a direct seek resets it to 0.
     */
    var seekPosition = 0
    /**
     * Both states take the STATE_ constants from the companion; targetState can run ahead of
     * playerState, e.g. STATE_PLAYING while still STATE_PREPARING.
     */
    var playerState = 0
    var targetState = 0
    var videoWidth = 0
    var videoHeight = 0
    var surfaceWidth = 0
    var surfaceHeight = 0
    /**
     * The sample aspect ratio is passed to a render view only when both parts are above zero.
     */
    var videoSarNum = 0
    var videoSarDen = 0
    /**
     * Starts at the first mode and is reapplied to every render view that setRenderView installs.
     */
    var currentAspectRatio = aspectRatioModes[0]
    val appContext: Context? = context.applicationContext

    // Listeners
    var renderSizeChangeListener: RenderSizeChangeListener? = null
    @JvmField var completionListener: PlayerController.CompletionListener? = null
    var preparedListener: PlayerController.OnPreparedListener? = null
    var trackChangeListener: PlayerController.TracksListener? = null
    var errorListener: PlayerController.ErrorListener? = null
    @JvmField var infoListener: PlayerController.InfoListener? = null
    var seekCompleteListener: PlayerController.SeekCompleteListener? = null
    var videoSizeChangedListener: PlayerController.VideoSizeChangedListener? = null

    /**
     * Each helper is built once with this view and then reused for every player that openVideo
     * creates.
     */
    val trackSelectionListener = PlayerTrackSelectionListener(this)
    val playerMediaListener = MediaListener(this)
    val playerPreparedListener = PlayerPreparedHandler(this)
    val playerErrorListener = PlayerErrorHandler(this)
    val playerStateListener = PlayerStateListener(this)
    val playbackEventListener = PlaybackEventListener()
    val progressRunnable = SeekPositionRunnable(this)
    val playerErrorCallback = PlayerErrorHandler(this)
    val playbackTracker = PlaybackTracker()
    val seekCompleteForwarder = SeekCompleteForwarder(this)
    val renderCallback = SurfaceTrackCallback(this)

    /**
     * Runs before any player exists, so setRender takes the texture branch without binding a
     * player.
     */
    init {
        setRender(RENDER_TEXTURE_VIEW)
        videoWidth = 0
        videoHeight = 0
        setFocusable(true)
        setFocusableInTouchMode(true)
        requestFocus()
        playerState = STATE_IDLE
        targetState = STATE_IDLE
    }

    /**
     * Copies the start position into the player's pendingSeekMs; it does nothing without a player,
     * so it must follow the assignment of player, as in openVideo.
     */
    private fun setDefaultOption(playbackOptions: PlaybackOptions) {
        val mediaPlayer = player
        if (mediaPlayer != null) {
            mediaPlayer.pendingSeekMs = playbackOptions.startPosition
        }
    }

    /**
     * Builds a render view for the given type and installs it through setRenderView; type 0
     * removes the current view and any other type is only logged.
     */
    private fun setRender(renderType: Int) {
        when (renderType) {
            RENDER_SURFACE_VIEW -> {
                val surfaceRenderView = SurfaceRenderView(context)
                val measureHelper = MeasureHelper()
                WeakReference(surfaceRenderView)
                surfaceRenderView.measureHelper = measureHelper
                val surfaceCallback = SurfaceRenderView.SurfaceCallback(surfaceRenderView)
                surfaceRenderView.surfaceCallback = surfaceCallback
                // The surface callback is registered on the SurfaceHolder, so it receives the
                // surface's create, change and destroy events.
                surfaceRenderView.holder.addCallback(surfaceCallback)
                surfaceRenderView.holder.setType(0)
                setRenderView(surfaceRenderView)
            }
            RENDER_TEXTURE_VIEW -> {
                val textureRenderView = TextureRenderView(context)
                val measureHelper = MeasureHelper()
                val weakReference = WeakReference(textureRenderView)
                textureRenderView.measureHelper = measureHelper
                val surfaceCallback = TextureRenderView.SurfaceCallback(textureRenderView)
                textureRenderView.surfaceCallback = surfaceCallback
                // The same callback object serves as the texture view's SurfaceTextureListener.
                textureRenderView.surfaceTextureListener = surfaceCallback
                textureRenderView.setOnRenderSizeChangeListener(object : RenderSizeChangeListener {
                    override fun onRenderSizeChange(width: Int, height: Int) {
                        renderSizeChangeListener?.onRenderSizeChange(width, height)
                    }
                })
                // With a player already present, the new view is bound to it and takes its video
                // size and sample aspect ratio at once.
                val mediaPlayer = player
                if (mediaPlayer != null) {
                    textureRenderView.surfaceHolder.bindToMediaPlayer(mediaPlayer)
                    textureRenderView.setVideoSize(mediaPlayer.getVideoWidth(), mediaPlayer.getVideoHeight())
                    textureRenderView.setVideoSampleAspectRatio(mediaPlayer.videoSarNum, mediaPlayer.videoSarDen)
                    textureRenderView.setAspectRatio(currentAspectRatio)
                }
                setRenderView(textureRenderView)
            }
            0 -> setRenderView(null)
            else -> {
                AppLogger.tag("Player::")
                AppLogger.info { "setRender: unsupported render type $renderType" }
            }
        }
    }

    /**
     * Tears the old view down in order, clearing the player's surface, unregistering
     * renderCallback and removing the view; passing null leaves no render view installed.
     */
    private fun setRenderView(renderView: RenderView?) {
        player?.setSurface(null)
        val existingView = currentRenderView?.getView()
        currentRenderView?.removeRenderCallback(renderCallback)
        currentRenderView = null
        if (existingView != null) {
            removeView(existingView)
        }
        if (renderView == null) return

        currentRenderView = renderView
        renderView.setAspectRatio(currentAspectRatio)
        // Size and sample aspect ratio are copied only once known, so a view built before the
        // first video size keeps its own values.
        if (videoWidth > 0 && videoHeight > 0) {
            renderView.setVideoSize(videoWidth, videoHeight)
        }
        if (videoSarNum > 0 && videoSarDen > 0) {
            renderView.setVideoSampleAspectRatio(videoSarNum, videoSarDen)
        }
        val view = currentRenderView?.getView()
        if (view != null) {
            // The view is centred with wrap_content on both axes, so its own measure sets its size
            // inside this layout.
            view.layoutParams = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT,
                Gravity.CENTER
            )
            addView(view)
        }
        // renderCallback is registered only after the view has been attached.
        currentRenderView?.addRenderCallback(renderCallback)
        currentRenderView?.setVideoRotation(0)
        // Posted so that adjustLayoutHeight runs after layout, when both heights can be above
        // zero.
        currentRenderView?.getView()?.post {
            adjustLayoutHeight()
        }
    }

    /**
     * The completed state alone is not enough; the player must also be absent or no longer
     * playing.
     */
    fun isCompleted(): Boolean {
        return playerState == STATE_PLAYBACK_COMPLETED && (player == null || !player!!.isPlaying())
    }

    /**
     * Idle and preparing are excluded; any other state, error included, counts once a player
     * exists.
     */
    fun isInPlaybackState(): Boolean {
        return player != null && playerState != STATE_IDLE && playerState != STATE_PREPARING
    }

    fun isPlaying(): Boolean {
        return isInPlaybackState() && player != null && player!!.isPlaying()
    }

    fun adjustLayoutHeight() {
        val parentHeight = height
        val view = currentRenderView?.getView()
        val childHeight = view?.height ?: 0
        if (parentHeight > 0 && childHeight > 0) {
            if ((parentHeight - childHeight) / 2 < 0) {
                val density = Resources.getSystem().displayMetrics.density
                return
            }
            val density = Resources.getSystem().displayMetrics.density
        }
    }

    @TargetApi(23)
    fun openVideo(playbackOptions: PlaybackOptions?) {
        if (videoUri == null || surfaceHolder == null) return
        playException = null
        val audioManager = appContext!!.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        var what = 1
        audioManager.requestAudioFocus(null, 3, 1)
        val errorForwarder = playerErrorCallback
        var extra = 0
        try {
            options = playbackOptions ?: PlaybackOptions()
            if (player != null) {
                setRender(RENDER_TEXTURE_VIEW)
            }
            // Passing false leaves targetState alone, so a start requested before reopening still
            // applies to the new player.
            release(false)
            val mediaPlayer = ExoMediaPlayer(context)
            player = mediaPlayer
            // Must follow the assignment of player above, because setDefaultOption does nothing
            // while player is null.
            setDefaultOption(options)
            mediaPlayer.preparedListener = playerPreparedListener
            mediaPlayer.resumeListener = playerMediaListener
            mediaPlayer.completionListener = playerStateListener
            mediaPlayer.errorListener = playerErrorListener
            mediaPlayer.seekCompleteListener = seekCompleteForwarder
            mediaPlayer.tracksListener = trackSelectionListener
            val holder = surfaceHolder
            if (holder == null) {
                mediaPlayer.setSurface(null)
            } else {
                holder.bindToMediaPlayer(mediaPlayer)
            }
            prepareSource()
        } catch (error: Exception) {
            playException = error
            AppLogger.tag("Player::")
            AppLogger.error { "openVideo failed: $error" }
            playerState = STATE_ERROR
            targetState = STATE_ERROR
            if (error is IllegalStateException) {
                extra = 1234
                what = -1004
            }
            // player here is whatever was assigned before the failure, either the new wrapper or
            // null.
            errorForwarder.onError(player, what, extra)
        }
    }

    /**
     * Only an actually playing player is paused, but targetState is always set so the request is
     * kept.
     */
    open fun pause() {
        if (isInPlaybackState() && player != null && player!!.isPlaying()) {
            player?.exoPlayer?.pause()
            playerState = STATE_PAUSED
        }
        targetState = STATE_PAUSED
    }

    val allMimeTypes get() = mimeTypes

    open fun getAudioSessionId(): Int = 0

    open fun getBufferPercentage(): Int = 0

    /**
     * Returns 0 outside the playback state; the player's Long position is narrowed to Int.
     */
    open val currentPosition: Int get() {
        return if (isInPlaybackState()) {
            (player?.getCurrentPosition() ?: 0L).toInt()
        } else {
            0
        }
    }

    /**
     * Returns -1 before playback; with audioUri set and externalDurationMillis at 90000 it returns
     * 90000 whatever the player reports, and otherwise it returns the ExoPlayer duration narrowed
     * to Int.
     */
    open val duration: Int get() {
        return if (!isInPlaybackState()) {
            -1
        } else if (audioUri != null && externalDurationMillis > 0) {
            externalDurationMillis
        } else {
            (player?.exoPlayer?.duration ?: 0L).toInt()
        }
    }

    val exception: Throwable? get() = playException

    open fun getSpeed(): Float = player?.playbackSpeed ?: 1f

    /**
     * flushDecoder only decides whether targetState also goes back to idle; with a player present
     * it releases the ExoPlayer, resets speed to 1, sets playerState to idle and abandons audio
     * focus, and player ends up null in every case.
     */
    fun release(flushDecoder: Boolean) {
        AppLogger.tag("Player::")
        AppLogger.info { "release" }
        val mediaPlayer = player
        if (mediaPlayer != null) {
            mediaPlayer.prepared = false
            mediaPlayer.exoPlayer?.release()
            mediaPlayer.exoPlayer = null
            mediaPlayer.surface = null
            mediaPlayer.playbackSpeed = 1.0f
            mediaPlayer.prepared = false
            playerState = STATE_IDLE
            if (flushDecoder) {
                targetState = STATE_IDLE
            }
            val am = appContext?.getSystemService(Context.AUDIO_SERVICE) as AudioManager?
            am?.abandonAudioFocus(null)
        }
        player = null
    }

    /**
     * With hasPlaySuccess, resumeOnPrepare and seekFromCacheTimeStamp all true, msec 30000
     * releases the player, writes 30000 into options.startPosition and reopens, so
     * setDefaultOption hands 30000 to pendingSeekMs. Otherwise it seeks directly in the playback
     * state, or keeps msec in seekPosition.
     */
    fun seekTo(msec: Int, seekFromCacheTimeStamp: Boolean) {
        if (hasPlaySuccess && resumeOnPrepare && seekFromCacheTimeStamp) {
            // Reopen the whole source at the requested position
            removeCallbacks(progressRunnable)
            seekPending = false
            // release(true) also resets targetState to idle, so the reopened player does not
            // inherit an earlier play request.
            release(true)
            val playbackOptions = options
            playbackOptions.startPosition = msec.toLong()
            openVideo(playbackOptions)
            seekPending = false
            return
        }
        if (isInPlaybackState()) {
            System.currentTimeMillis()
            player?.seekTo(msec.toLong())
            seekPosition = 0
            return
        }
        seekPosition = msec
    }

    @SuppressLint("UnsafeOptInUsageError")
    fun prepareSource() {
        val mediaPlayer = player ?: return
        videoUri?.scheme
        val videoUri = videoUri
        val audioUri = audioUri

        if (videoUri != null && audioUri != null) {
            // Separate video and audio files are played together as one merged source
            val videoDataSource: DataSource.Factory = if (URLUtil.isContentUrl(videoUri.toString())) {
                MultiCallback(this@VideoPlayerView)
            } else {
                FileDataSource.Factory()
            }
            val sourceVideo = ProgressiveMediaSource.Factory(videoDataSource, DefaultExtractorsFactory())
                .createMediaSource(MediaItem.fromUri(videoUri))

            val audioDataSource: DataSource.Factory = if (URLUtil.isContentUrl(audioUri.toString())) {
                MultiCallback(this@VideoPlayerView)
            } else {
                FileDataSource.Factory()
            }
            val sourceAudio = ProgressiveMediaSource.Factory(audioDataSource, DefaultExtractorsFactory())
                .createMediaSource(MediaItem.fromUri(audioUri))

            AppLogger.tag("Player::")
            AppLogger.debug { "prepareSource: merging video and audio sources" }
            // Passing true tells MergingMediaSource to adjust period time offsets between the
            // video and audio sources.
            val mergedSource = MergingMediaSource(true, sourceVideo, sourceAudio)
            mediaPlayer.prepared = false
            mediaPlayer.exoPlayer?.release()
            val exoPlayer = ExoPlayer.Builder(mediaPlayer.context).build()
            exoPlayer.setMediaSource(mergedSource)
            exoPlayer.setSeekParameters(SeekParameters.CLOSEST_SYNC)
            exoPlayer.setPlaybackParameters(PlaybackParameters(mediaPlayer.playbackSpeed))
            exoPlayer.setVideoSurface(mediaPlayer.surface)
            exoPlayer.addListener(mediaPlayer.playerListener)
            mediaPlayer.exoPlayer = exoPlayer
        } else if (videoUri != null) {
            mediaPlayer.prepared = false
            mediaPlayer.exoPlayer?.release()
            val exoPlayer = ExoPlayer.Builder(mediaPlayer.context).build()
            // A single URI goes through ExoPlayer's default media source, so there is no content:
            // check here.
            exoPlayer.setMediaItem(MediaItem.fromUri(videoUri))
            exoPlayer.setSeekParameters(SeekParameters.CLOSEST_SYNC)
            exoPlayer.setPlaybackParameters(PlaybackParameters(mediaPlayer.playbackSpeed))
            exoPlayer.setVideoSurface(mediaPlayer.surface)
            exoPlayer.addListener(mediaPlayer.playerListener)
            mediaPlayer.exoPlayer = exoPlayer
        }
        System.currentTimeMillis()
        mediaPlayer.exoPlayer?.prepare()
        playerState = STATE_PREPARING
    }

    /**
     * Clears audioUri first, so a null or blank path, or one that fails to parse (caught by
     * runCatching), leaves no audio track; it only affects the next prepareSource.
     */
    fun setAudioPath(path: String?) {
        audioUri = null
        if (!path.isNullOrBlank()) {
            runCatching {
                setAudioUri(Uri.parse(path))
            }
        }
    }

    fun setAudioUri(uri: Uri?) {
        audioUri = uri
    }

    fun setExternalDurationMillis(duration: Int) {
        externalDurationMillis = duration
    }

    open fun setOnCompletionListener(listener: PlayerController.CompletionListener?) {
        completionListener = listener
    }

    open fun setOnErrorListener(listener: PlayerController.ErrorListener?) {
        errorListener = listener
    }

    open fun setOnInfoListener(listener: PlayerController.InfoListener?) {
        infoListener = listener
    }

    open fun setOnMediaEventListener(listener: PlayerController.MediaEventListener?) {
    }

    open fun setOnPreparedListener(listener: PlayerController.OnPreparedListener?) {
        preparedListener = listener
    }

    fun setOnRenderSizeChangeListener(listener: RenderSizeChangeListener?) {
        renderSizeChangeListener = listener
    }

    fun setOnSeekCompleteListener(listener: PlayerController.SeekCompleteListener?) {
        seekCompleteListener = listener
    }

    open fun setOnTrackChangeListener(listener: PlayerController.TracksListener) {
        trackChangeListener = listener
    }

    open fun setOnVideoSizeChangedListener(listener: PlayerController.VideoSizeChangedListener) {
        videoSizeChangedListener = listener
    }

    /**
     * The speed is stored on the wrapper so that an ExoPlayer rebuilt by prepareSource keeps it;
     * without a player the call does nothing, and release resets it to 1.
     */
    open fun setSpeed(value: Float) {
        val mediaPlayer = player
        if (mediaPlayer != null) {
            mediaPlayer.playbackSpeed = value
            val rate = PlaybackParameters(value)
            mediaPlayer.exoPlayer?.setPlaybackParameters(rate)
        }
    }

    open fun setVideoPath(path: String?) {
        setVideoURI(Uri.parse(path))
    }

    /** Opens another file with the current options: callers set options.startPosition first. */
    open fun setVideoURI(uri: Uri) {
        setVideoUri(uri, options)
    }

    /**
     * Opens immediately with the given options, or defaults when they are null; openVideo returns
     * at once if surfaceHolder is still null.
     */
    open fun setVideoUri(uri: Uri?, playbackOptions: PlaybackOptions?) {
        videoUri = uri
        seekPosition = (playbackOptions?.startPosition ?: 0L).toInt()
        val resolvedOptions = playbackOptions ?: PlaybackOptions()
        options = resolvedOptions
        openVideo(resolvedOptions)
        requestLayout()
        invalidate()
    }

    /**
     * Mirrors pause: it plays only in the playback state but always records STATE_PLAYING in
     * targetState.
     */
    open fun start() {
        AppLogger.tag("Player::")
        AppLogger.debug { "start: playerState=$playerState" }
        if (isInPlaybackState() && player != null) {
            player?.exoPlayer?.play()
            playerState = STATE_PLAYING
        }
        targetState = STATE_PLAYING
    }

    /**
     * Codes in the exclusion list always go to the superclass; outside the playback state every
     * code does. Of the rest, one group toggles play and pause, one only pauses and one only
     * starts, and each consumes the event even when nothing changes.
     */
    final override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        val i = keyCode != 4 &&
                keyCode != 24 &&
                keyCode != 25 &&
                keyCode != 164 &&
                keyCode != 82 &&
                keyCode != 5 &&
                keyCode != 6

        if (isInPlaybackState() && i) {
            return when (keyCode) {
                79, 85 -> {
                    if (player != null && player!!.isPlaying()) pause() else start()
                    true
                }
                86, 127 -> {
                    if (player?.isPlaying() == true) pause()
                    true
                }
                126 -> {
                    if (player?.isPlaying() == false) start()
                    true
                }
                else -> super.onKeyDown(keyCode, event)
            }
        }
        return super.onKeyDown(keyCode, event)
    }

    /**
     * Stored so that render views installed later by setRenderView receive the same mode.
     */
    fun setAspectRatio(ratio: Int) {
        currentAspectRatio = ratio
        currentRenderView?.setAspectRatio(ratio)
    }

    companion object {
        private const val STATE_ERROR = -1
        private const val STATE_IDLE = 0
        private const val STATE_PREPARING = 1
        private const val STATE_PLAYING = 3
        private const val STATE_PAUSED = 4
        private const val STATE_PLAYBACK_COMPLETED = 5
        private const val RENDER_SURFACE_VIEW = 1
        private const val RENDER_TEXTURE_VIEW = 2

        @JvmField
        val aspectRatioModes = intArrayOf(
            0, 1, 2, 4, 5, 6
        )
    }
}
