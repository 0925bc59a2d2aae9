// Stand-in for Media3 (androidx.media3, not served): the value types the app's player reads
// (media item, speed, video size, tracks, playback error).
package androidx.media3.common

import android.net.Uri

class MediaItem(val uri: Uri) {
    companion object {
        @JvmStatic
        fun fromUri(uri: Uri): MediaItem = MediaItem(uri)
    }
}

class PlaybackParameters(val speed: Float)

class VideoSize(val width: Int, val height: Int, val pixelWidthHeightRatio: Float = 1f)

class Format(val sampleMimeType: String?)

class Tracks(val groups: List<Group>) {
    class Group(private val formats: List<Format>) {
        val length: Int get() = formats.size
        fun getTrackFormat(trackIndex: Int): Format = formats[trackIndex]
    }
}

class PlaybackException(message: String?, cause: Throwable?, val errorCode: Int) : Exception(message, cause) {
    companion object {
        const val ERROR_CODE_IO_UNSPECIFIED = 2000
        const val ERROR_CODE_IO_FILE_NOT_FOUND = 2005
        const val ERROR_CODE_PARSING_CONTAINER_MALFORMED = 3001
    }
}
