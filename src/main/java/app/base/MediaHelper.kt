/*
 * Runs UriFileInfoReader off the main thread and hands its answer back on it; the other entry
 * points all forward to checkUri.
 */
package app.base

import android.content.Context
import file.info.UriFileInfoReader
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.InputStream

/**
 * A downloaded file's state before it is opened: the lookup (exists, size) runs on the IO
 * dispatcher and its answer, a FileInfo or null for an unknown or unreadable URI, reaches the
 * callback on the main thread. The callers' names for it (checkUri, open, openFile, openLocal,
 * checkLocalFile) are one call.
 */
internal object MediaHelper {
    /**
     * MainScope pairs a SupervisorJob with the main dispatcher, so callbacks run on the main
     * thread and one failing lookup does not cancel the others.
     */
    val mainScope: CoroutineScope = MainScope()

    fun checkUri(context: Context, uri: String?, callback: (UriFileInfoReader.FileInfo?) -> Any?) {
        // Only the application context is kept across the IO wait, so an Activity passed in is not
        // held; the given context is used if that is null.
        val appContext = context.applicationContext ?: context
        mainScope.launch {
            val info = withContext(Dispatchers.IO) {
                // Any exception becomes null, so the callback runs for every call.
                runCatching { UriFileInfoReader.getFileInfo(appContext, uri) }.getOrNull()
            }
            callback(info)
        }
    }

    fun open(context: Context, uri: String?, callback: (UriFileInfoReader.FileInfo?) -> Any?) =
        checkUri(context, uri, callback)

    fun openFile(context: Context, uri: String?, callback: (UriFileInfoReader.FileInfo?) -> Any?) =
        checkUri(context, uri, callback)

    fun openLocal(context: Context, file: String?, action: (UriFileInfoReader.FileInfo?) -> Any?) =
        checkUri(context, file, action)

    fun checkLocalFile(context: Context, uri: String?, callback: (UriFileInfoReader.FileInfo?) -> Any?) =
        checkUri(context, uri, callback)

    /** The whole stream as UTF-8 text (a page script from the assets). */
    fun readStream(input: InputStream): String = input.bufferedReader(Charsets.UTF_8).readText()
}
