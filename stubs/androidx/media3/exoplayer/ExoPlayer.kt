// Stand-in for Media3's ExoPlayer (androidx.media3, not served). It decodes and draws nothing:
// prepare reads the media's duration and video size (MediaMetadataRetriever, else the MP4 header),
// the position advances with the clock at the set speed while playing, and the listeners hear
// ready, video size, playing, seeks, ended and errors (a missing or unreadable file) on the main thread.
package androidx.media3.exoplayer

import android.content.Context
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.view.Surface
import androidx.media3.common.MediaItem
import androidx.media3.common.PlaybackException
import androidx.media3.common.PlaybackParameters
import androidx.media3.common.Player
import androidx.media3.common.VideoSize
import androidx.media3.datasource.ContentDataSource
import androidx.media3.datasource.DataSource
import androidx.media3.datasource.FileDataSource
import androidx.media3.exoplayer.source.MediaSource
import java.io.DataInputStream
import java.io.EOFException
import java.io.FileNotFoundException
import java.io.IOException

class ExoPlayer private constructor(private val context: Context) : Player {

    class Builder(private val context: Context) {
        fun build(): ExoPlayer = ExoPlayer(context)
    }

    private val handler = Handler(Looper.myLooper() ?: Looper.getMainLooper())
    private val listeners = ArrayList<Player.Listener>()
    private var source: MediaSource? = null
    override var playWhenReady = false
        private set
    private var state = Player.STATE_IDLE
    override val playbackState: Int get() = state
    private var speed = 1f
    private var basePositionMs = 0L
    private var baseRealtimeMs = 0L
    private val endRunnable = Runnable { onEnded() }

    var duration: Long = Long.MIN_VALUE + 1
        private set
    var videoSize = VideoSize(0, 0)
        private set
    /**
     * Always 0 in this stub; Media3's ExoPlayer generates an audio session id for the player.
     */
    val audioSessionId: Int get() = 0
    val isPlaying: Boolean get() = playWhenReady && state == Player.STATE_READY
    val currentPosition: Long
        get() = if (!isPlaying) basePositionMs else
            minOf(duration, basePositionMs + ((SystemClock.elapsedRealtime() - baseRealtimeMs) * speed).toLong())

    fun addListener(listener: Player.Listener) {
        listeners.add(listener)
    }

    fun setMediaSource(mediaSource: MediaSource) {
        source = mediaSource
    }

    fun setMediaItem(mediaItem: MediaItem) {
        val factory = if (mediaItem.uri.scheme == "content") DataSource.Factory { ContentDataSource(context) } else FileDataSource.Factory()
        source = MediaSource(listOf(mediaItem to factory))
    }

    /**
     * Ignored in this stub, so every seek lands exactly on the asked position; in Media3,
     * CLOSEST_SYNC may move a seek to a nearby sync frame.
     */
    fun setSeekParameters(seekParameters: SeekParameters) {}

    /**
     * Ignored in this stub, which draws nothing; Media3 renders the video onto the given surface.
     */
    fun setVideoSurface(surface: Surface?) {}

    /**
     * No listener hears the new speed here; Media3 reports it through onPlaybackParametersChanged.
     */
    fun setPlaybackParameters(parameters: PlaybackParameters) {
        basePositionMs = currentPosition
        baseRealtimeMs = SystemClock.elapsedRealtime()
        speed = parameters.speed
        scheduleEnd()
    }

    /** Reads the media on the calling thread and reports the result from the looper. */
    fun prepare() {
        val parts = source?.parts ?: return
        try {
            val infos = parts.map { (item, factory) -> readMedia(item.uri, factory.createDataSource()) }
            duration = infos.maxOf { it.first }
            val size = infos.firstOrNull { it.second.width > 0 }?.second ?: VideoSize(0, 0)
            handler.post {
                videoSize = size
                if (size.width > 0) listeners.toList().forEach { it.onVideoSizeChanged(size) }
                // Goes straight from idle to ready; Media3's prepare passes through
                // STATE_BUFFERING first, so a listener here never sees buffering.
                setState(Player.STATE_READY)
                if (playWhenReady) startClock()
            }
        } catch (error: IOException) {
            val code = if (error is FileNotFoundException) PlaybackException.ERROR_CODE_IO_FILE_NOT_FOUND
                else PlaybackException.ERROR_CODE_PARSING_CONTAINER_MALFORMED
            val exception = PlaybackException(error.message, error, code)
            // The playback state is left as it was; in Media3 an error also sends the player to
            // STATE_IDLE.
            handler.post { listeners.toList().forEach { it.onPlayerError(exception) } }
        }
    }

    fun play() {
        if (playWhenReady) return
        playWhenReady = true
        if (state == Player.STATE_READY) startClock()
    }

    fun pause() {
        if (!playWhenReady) return
        val wasPlaying = isPlaying
        basePositionMs = currentPosition
        playWhenReady = false
        handler.removeCallbacks(endRunnable)
        if (wasPlaying) listeners.toList().forEach { it.onIsPlayingChanged(false) }
    }

    fun seekTo(positionMs: Long) {
        basePositionMs = positionMs.coerceIn(0L, maxOf(duration, 0L))
        baseRealtimeMs = SystemClock.elapsedRealtime()
        if (state == Player.STATE_ENDED && basePositionMs < duration) {
            setState(Player.STATE_READY)
            if (playWhenReady) listeners.toList().forEach { it.onIsPlayingChanged(true) }
        }
        scheduleEnd()
        listeners.toList().forEach { it.onPositionDiscontinuity(Player.DISCONTINUITY_REASON_SEEK) }
    }

    fun stop() {
        // Media3's stop keeps playWhenReady and tells listeners the state is now STATE_IDLE. This
        // stub instead clears playWhenReady through pause and sets the state with no
        // onPlaybackStateChanged call.
        pause()
        state = Player.STATE_IDLE
    }

    fun release() {
        handler.removeCallbacksAndMessages(null)
        listeners.clear()
        playWhenReady = false
        state = Player.STATE_IDLE
    }

    private fun startClock() {
        baseRealtimeMs = SystemClock.elapsedRealtime()
        listeners.toList().forEach { it.onIsPlayingChanged(true) }
        scheduleEnd()
    }

    private fun scheduleEnd() {
        handler.removeCallbacks(endRunnable)
        if (isPlaying) handler.postDelayed(endRunnable, ((duration - basePositionMs) / speed).toLong().coerceAtLeast(0L))
    }

    private fun onEnded() {
        basePositionMs = duration
        state = Player.STATE_ENDED
        listeners.toList().forEach { it.onIsPlayingChanged(false) }
        setState(Player.STATE_ENDED)
    }

    private fun setState(newState: Int) {
        state = newState
        listeners.toList().forEach { it.onPlaybackStateChanged(newState) }
    }

    /** Duration in ms and video size, from MediaMetadataRetriever or else the MP4 header. */
    private fun readMedia(uri: Uri, dataSource: DataSource): Pair<Long, VideoSize> {
        val retriever = MediaMetadataRetriever()
        try {
            if (uri.scheme == "content") retriever.setDataSource(context, uri) else retriever.setDataSource(uri.path)
            val durationMs = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)?.toLongOrNull()
            if (durationMs != null) {
                val width = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH)?.toIntOrNull() ?: 0
                val height = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT)?.toIntOrNull() ?: 0
                return durationMs to VideoSize(width, height)
            }
        } catch (ignored: RuntimeException) {
        } finally {
            retriever.release()
        }
        return DataInputStream(dataSource.open(uri).buffered()).use { readMp4Header(it) }
    }

    /** Walks the MP4 boxes: moov/mvhd gives the duration, the first trak/tkhd with a size the video size. */
    private fun readMp4Header(input: DataInputStream): Pair<Long, VideoSize> {
        var durationMs = -1L
        var size = VideoSize(0, 0)
        fun skip(count: Long) {
            var left = count
            while (left > 0) left -= input.skipBytes(minOf(left, Int.MAX_VALUE.toLong()).toInt()).toLong().also { if (it == 0L) throw EOFException() }
        }
        fun boxes(limit: Long) {
            var left = limit
            while (left >= 8) {
                var boxSize = input.readInt().toLong() and 0xffffffffL
                val type = String(ByteArray(4).also { input.readFully(it) }, Charsets.US_ASCII)
                var header = 8L
                if (boxSize == 1L) { boxSize = input.readLong(); header = 16L }
                // Size 0: the box runs to the end of the file (FileInputStream skips past the end without EOF).
                val toEnd = boxSize == 0L
                if (toEnd) boxSize = left
                if (boxSize < header) throw IOException("bad MP4 box $type")
                val body = boxSize - header
                when (type) {
                    "moov", "trak" -> boxes(body)
                    "mvhd" -> {
                        val version = input.readInt() ushr 24
                        skip(if (version == 1) 16L else 8L)
                        val timescale = input.readInt().toLong()
                        val units = if (version == 1) input.readLong() else input.readInt().toLong() and 0xffffffffL
                        if (timescale > 0) durationMs = units * 1000 / timescale
                        skip(body - if (version == 1) 32L else 20L)
                    }
                    "tkhd" -> {
                        skip(body - 8)
                        val width = input.readInt() ushr 16
                        val height = input.readInt() ushr 16
                        if (size.width == 0 && width > 0) size = VideoSize(width, height)
                    }
                    else -> if (toEnd) throw EOFException() else skip(body)
                }
                left -= boxSize
            }
        }
        try {
            boxes(Long.MAX_VALUE)
        } catch (end: EOFException) {
        }
        if (durationMs < 0) throw IOException("no MP4 movie header")
        return durationMs to size
    }
}
