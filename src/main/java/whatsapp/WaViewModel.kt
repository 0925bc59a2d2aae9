/*
 * Builds the two status lists. loadStatuses first lists the saved folder into historySource, then
 * lists the status folder into statusSource, using the last granted folder or else a default one.
 * Each status gets the URI of a saved file with the same name. listFolder reads either a plain
 * directory or a document tree, keeps media files only and sorts them newest first. The granted
 * folder is the only state kept between calls, so later reloads with a null argument reuse it.
 */
package whatsapp

import android.app.Application
import android.content.Context
import android.net.Uri
import android.os.Build
import android.os.Environment
import androidx.documentfile.provider.DocumentFile
import androidx.lifecycle.AndroidViewModel
import app.savedrecords.WaStatus
import content.MediaType
import datasource.StatusDataSource
import whatsapp.status.MediaExtensions
import whatsapp.status.isMediaFile
import java.io.File

/**
 * WaActivity's two lists: the statuses in WhatsApp's status folder (statusSource) and the saved
 * copies (historySource). A status whose name is among the saved ones carries the saved URI.
 */
class WaViewModel(application: Application) : AndroidViewModel(application) {
    val statusSource = StatusDataSource()
    val historySource = StatusDataSource()

    /** The granted folder; a null argument to loadStatuses keeps the last one. */
    private var folderUri: Uri? = null

    fun loadStatuses(uri: Uri?) {
        if (uri != null) folderUri = uri
        val context: Context = getApplication()
        // The saved list is read and published first, so it is refreshed even when no status
        // folder can be found below.
        val saved = listFolder(context, Uri.fromFile(savedDir(context)), true)
        historySource.data.value = saved
        // With neither a granted folder nor a default one, statusSource keeps whatever it held.
        val folder = folderUri ?: defaultFolder(context) ?: return
        // Matching is by file name only; if two saved files shared a name, associateBy keeps the
        // last one.
        val savedByName = saved.associateBy { it.name }
        statusSource.data.value = listFolder(context, folder, false)
            .map { it.copy(savedUri = savedByName[it.name]?.uri) }
    }

    companion object {
        /** Where saved statuses are copied. */
        @JvmStatic
        fun savedDir(context: Context): File =
            File(context.getExternalFilesDir(null) ?: context.filesDir, "WhatsApp")

        /** A granted tree on API 30+, else the status folder on external storage. */
        private fun defaultFolder(context: Context): Uri? {
            // On API 30+ only a persisted read grant is used, the first one found; with none, the
            // result is null.
            if (Build.VERSION.SDK_INT >= 30) {
                return context.contentResolver.persistedUriPermissions
                    .firstOrNull { it.isReadPermission }?.uri
            }
            val root = Environment.getExternalStorageDirectory()
            // The paths are tried in order, and the first one that exists as a directory wins.
            return listOf("Android/media/com.whatsapp/WhatsApp/Media/.Statuses", "WhatsApp/Media/.Statuses")
                .map { File(root, it) }.firstOrNull { it.isDirectory }?.let { Uri.fromFile(it) }
        }

        /**
         * The extension is the text after the last dot: clip.mp4 gives mp4 and becomes VIDEO if
         * mp4 is in MediaExtensions.videoExtensions. A name without a dot gives an empty
         * extension.
         */
        private fun typeOf(name: String): MediaType =
            if (name.substringAfterLast(".", "") in MediaExtensions.videoExtensions) MediaType.VIDEO
            else MediaType.DEFAULT

        /** The media files of a folder (a file URI or a document tree), newest first. */
        private fun listFolder(context: Context, folder: Uri, saved: Boolean): List<WaStatus> {
            // A file URI is read as a plain directory; a null path gives an empty list.
            val items = if (folder.scheme == "file") {
                File(folder.path ?: return emptyList()).listFiles().orEmpty()
                    .filter { it.isFile && it.isMediaFile() }
                    .map { file ->
                        val uri = Uri.fromFile(file)
                        // Entries from the saved folder are their own saved copy, so localOnly is
                        // set and savedUri is their own URI.
                        WaStatus(
                            uri = uri, type = typeOf(file.name), name = file.name, localOnly = saved,
                            savedUri = if (saved) uri else null, thumbnailUri = null,
                            lastModified = file.lastModified(), fileSize = file.length(),
                        )
                    }
            } else {
                DocumentFile.fromTreeUri(context, folder)?.listFiles().orEmpty()
                    .filter { it.isFile && File(it.name ?: "").isMediaFile() }
                    .map { doc ->
                        WaStatus(
                            uri = doc.uri, type = typeOf(doc.name!!), name = doc.name!!,
                            thumbnailUri = null, lastModified = doc.lastModified(), fileSize = doc.length(),
                        )
                    }
            }
            // The sort is stable, so entries with equal times keep their listing order.
            return items.sortedByDescending { it.lastModified }
        }
    }
}
