package app.files

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.webkit.URLUtil
import androidx.core.content.FileProvider
import java.io.File

/**
 * The shareable URI of a downloaded file (a content URI as it is, a file path through the app's
 * FileProvider) and the share intent that sends it to another app.
 */
object FileUris {

    /** Null when there is no local URI or the file lies outside the provider's paths. */
    fun getUri(context: Context, localUri: String?): Uri? {
        if (localUri.isNullOrEmpty()) return null
        if (URLUtil.isContentUrl(localUri)) return Uri.parse(localUri)
        val path = Uri.parse(localUri).path ?: return null
        return runCatching {
            FileProvider.getUriForFile(context, context.packageName + ".fileProvider", File(path))
        }.getOrNull()
    }

    fun share(uri: Uri): ShareRequest = ShareRequest(ShareParams(uri))

    class ShareParams(val uri: Uri) {
        var mimeType: String = "*/*"
    }

    class ShareRequest(val params: ShareParams) {
        fun start(context: Context) {
            val intent = Intent(Intent.ACTION_SEND)
                .setType(params.mimeType)
                .putExtra(Intent.EXTRA_STREAM, params.uri)
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            context.startActivity(Intent.createChooser(intent, null))
        }
    }
}
