/*
 * Holds the shared uri and a MIME type defaulting to any type.
 */
package app.share.params

import android.net.Uri

/** What a share intent carries: the file uri and its MIME type (set by the caller). */
class ShareParams(val uri: Uri) {
    var mimeType: String = "*/*"
}
