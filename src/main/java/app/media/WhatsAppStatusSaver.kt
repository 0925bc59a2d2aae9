/*
 * Saves a media item into the shared Downloads collection through MediaStore, reusing an existing
 * Downloads entry when one matches. save first looks for Downloads rows whose display name
 * contains the target name without its extension and returns the first match's content Uri.
 * Otherwise it inserts a pending row, streams the source content into it, then clears the pending
 * flag so the file becomes visible. finish does nothing.
 */
package app.media

import android.content.ContentResolver
import android.content.ContentUris
import android.content.ContentValues
import android.net.Uri
import android.os.Environment
import android.provider.MediaStore
import androidx.core.os.bundleOf
import logging.AppLogger
import app.save.MediaPlayer
import app.save.MediaSaver
import com.synerix.android.appcontext.AppContextHolder
import free.video.downloader.converter.music.App
import free.video.downloader.converter.music.linkparse.whatsapp.save.exception.FileSaveException

class WhatsAppStatusSaver : MediaSaver<MediaPlayer, Uri> {

    companion object {
        val DOWNLOADS_URI: Uri = MediaStore.Downloads.EXTERNAL_CONTENT_URI
    }

    override fun save(request: MediaPlayer): Uri {
        val from = request.uri
        val saveTo = request.file

        // remove the idx suffix: (2), (3), etc
        // e.g: WhatsAppVideo20210626_133847.mp4 (3)
        val realFileName = saveTo.name.substringBeforeLast(".", "")
        // A null App instance or resolver makes the whole lookup null, so saving falls through to
        // a fresh insert.
        val existingFile = App.instance?.contentResolver?.query(
            DOWNLOADS_URI,
            arrayOf(MediaStore.Downloads.DISPLAY_NAME, MediaStore.Downloads._ID),
            bundleOf(
                ContentResolver.QUERY_ARG_SQL_SELECTION to "${MediaStore.Downloads.DISPLAY_NAME} LIKE ?",
                ContentResolver.QUERY_ARG_SQL_SELECTION_ARGS to arrayOf("%$realFileName%")
            ),
            null
        )?.use {
            val indexId = it.getColumnIndex(MediaStore.Downloads._ID)

            AppLogger.tag("wa-status")
            AppLogger.d { "file exists in download location: $realFileName, count=${it.count}" }

            val indexName = it.getColumnIndex(MediaStore.Downloads.DISPLAY_NAME)
            var result: Uri? = null
            // Only the first matching row is used, and its _ID becomes the returned content Uri.
            if (it.moveToNext()) {
                if (indexName >= 0) it.getString(indexName)
                result = ContentUris.withAppendedId(DOWNLOADS_URI, it.getLong(indexId))
            }
            result
        }
        if (existingFile != null) return existingFile

        val context = AppContextHolder.appContext
        val resolver = context.contentResolver
        val contentValues = ContentValues().apply {
            put(MediaStore.Downloads.DISPLAY_NAME, saveTo.name)
            put(MediaStore.Downloads.RELATIVE_PATH, Environment.DIRECTORY_DOWNLOADS + "/" + "SavedWaStatus" + "/")
            // IS_PENDING=1 keeps the new row hidden from other apps until the copy below is
            // finished.
            put(MediaStore.Video.Media.IS_PENDING, 1)
        }

        val uri = resolver.insert(DOWNLOADS_URI, contentValues) ?: run {
            throw FileSaveException("$from can't be saved to $saveTo)")
        }

        @Suppress("BlockingMethodInNonBlockingContext")
        resolver.openOutputStream(uri, "w")?.use { dst ->
            resolver.openInputStream(from)?.use { src ->
                src.copyTo(dst)
            }
        }
        contentValues.clear()
        contentValues.put(MediaStore.Video.Media.IS_PENDING, 0)
        resolver.update(uri, contentValues, null, null)
        return uri
    }

    override fun finish(request: MediaPlayer) {
    }
}
