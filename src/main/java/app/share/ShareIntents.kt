package app.share

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.core.content.FileProvider
import app.share.params.ShareParams
import java.io.File

/** Builds an ACTION_SEND for one file; the caller sets params.mimeType, then start opens the chooser. */
class ShareIntentBuilder(val params: ShareParams) {
    fun start(context: Context) {
        val send = Intent(Intent.ACTION_SEND)
            .setType(params.mimeType)
            .putExtra(Intent.EXTRA_STREAM, params.uri)
            .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        val chooser = Intent.createChooser(send, null)
        // Starting an activity from a non-Activity context without NEW_TASK throws, so only those
        // contexts get the flag.
        if (context !is Activity) chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(chooser)
    }
}

fun createShareIntentBuilder(uri: Uri): ShareIntentBuilder = ShareIntentBuilder(ShareParams(uri))

/**
 * A content uri as it is; a file uri or path through the app's FileProvider. Null when the file
 * lies outside the provider's paths.
 */
fun getFileUriCompat(context: Context, uri: String): Uri? {
    if (uri.startsWith("content://")) return Uri.parse(uri)
    val path = if (uri.startsWith("file://")) Uri.parse(uri).path ?: return null else uri
    return try {
        FileProvider.getUriForFile(context, context.packageName + ".fileProvider", File(path))
    } catch (e: IllegalArgumentException) {
        null
    }
}
