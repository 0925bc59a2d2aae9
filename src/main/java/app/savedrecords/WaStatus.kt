/*
 * Holds one status media entry with its source URI, type, size, timestamp and optional saved-copy
 * URI, and picks which URI to report.
 */
package app.savedrecords

import android.net.Uri
import content.MediaType

data class WaStatus(
    val uri: Uri,
    val type: MediaType,
    val name: String,
    val localOnly: Boolean = false,
    val existsByExternal: Boolean = false,
    val selected: Boolean = false,
    var savedUri: Uri? = null,
    val thumbnailUri: Uri?,
    val lastModified: Long,
    val fileSize: Long,
) {
    fun getEffectiveUriString(): String {
        val saved = savedUri
        // The saved URI wins once set; otherwise the source URI is used.
        return if (saved != null) saved.toString() else uri.toString()
    }

    fun isDefaultType(): Boolean {
        return type == MediaType.DEFAULT
    }

}
