/*
 * getUri screens out null and empty paths before delegating. share wraps a ready URI in a share
 * builder.
 */
package app.files

import android.content.Context
import android.net.Uri
import app.share.ShareIntentBuilder
import app.share.createShareIntentBuilder
import app.share.getFileUriCompat

/**
 * The shareable URI of a downloaded file and the share intent that sends it to another app, under
 * the names TaskActionHandler calls; the work is app.share's.
 */
object FileUris {

    /** Null when there is no local URI or the file lies outside the provider's paths. */
    fun getUri(context: Context, localUri: String?): Uri? =
        if (localUri.isNullOrEmpty()) null else getFileUriCompat(context, localUri)

    /**
     * Takes a non-null URI, so a null result from getUri has to be handled before this call.
     */
    fun share(uri: Uri): ShareIntentBuilder = createShareIntentBuilder(uri)
}
