package app.common

import free.video.downloader.converter.music.util.MediaNameType
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object MediaFileNamer {

    /**
     * Creates a file name with current datetime for media files as: `yyyyMMdd_HH_mm_ss`.
     * A given [extension] is appended after a dot; otherwise an extension is added by type of the media.
     */
    fun buildFileName(
        mediaType: MediaNameType? = null,
        extension: String? = null
    ): String {
        // Locale.ROOT keeps ASCII digits whatever the device locale. Names only resolve to the
        // second, so two calls within one second give the same name.
        val currentDateTime =
            SimpleDateFormat("yyyyMMdd_HH_mm_ss", Locale.ROOT).format(
                Date(System.currentTimeMillis())
            )
        // An explicit extension wins over mediaType and is appended after a dot, so it should be
        // passed without one.
        if (extension != null) {
            return "$currentDateTime.$extension"
        }
        val extWithDot: String? = when (mediaType) {
            MediaNameType.VIDEO -> ".mp4"
            MediaNameType.AUDIO -> ".mp3"
            MediaNameType.IMAGE -> ".jpg"
            else -> null
        }
        return if (extWithDot != null) currentDateTime + extWithDot else currentDateTime
    }

    /**
     * Builds a file name by prefix and current timestamp as [buildFileName].
     *
     * e.g., `Youtube_20220614_12_23_54.mp4`
     */
    fun buildPrefixedFileName(pm: Int, prefix: String): String {
        // Only 1 and 3 map to video and audio. Every other value, including 0 or 2, gets ".jpg".
        val mediaType = when (pm) {
            1 -> MediaNameType.VIDEO
            3 -> MediaNameType.AUDIO
            else -> MediaNameType.IMAGE
        }
        return prefix + "_" + buildFileName(mediaType)
    }
}
