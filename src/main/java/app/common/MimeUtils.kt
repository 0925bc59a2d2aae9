/*
 * Every check goes through one lowercased lookup in the platform table, so letter case does not
 * matter, and an unknown extension gives null or false.
 */
package app.common

import android.webkit.MimeTypeMap
import java.util.Locale

/** MIME types of file names and the media kind of an extension, from the platform's type table. */
object MimeUtils {

    /**
     * A file name without a dot gives an empty extension, which has no type.
     */
    private fun typeOfExtension(extension: String?): String? =
        extension?.lowercase(Locale.ROOT)?.let { MimeTypeMap.getSingleton().getMimeTypeFromExtension(it) }

    /** The type of a file name by its extension ("clip.mp4" -> "video/mp4"); null when unknown. */
    fun getMimeType(fileName: String?): String? = typeOfExtension(fileName?.substringAfterLast('.', ""))

    /**
     * Takes a bare extension such as "mp4", not a file name.
     */
    fun isVideo(extension: String?): Boolean = typeOfExtension(extension)?.startsWith("video/") == true

    fun isAudio(extension: String?): Boolean = typeOfExtension(extension)?.startsWith("audio/") == true

    fun isImage(extension: String?): Boolean = typeOfExtension(extension)?.startsWith("image/") == true
}
