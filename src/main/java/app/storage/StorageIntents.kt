/*
 * Builds the document-tree picker intent that asks for persistable read access at STATUS_DOCUMENT.
 */
package app.storage

import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.storage.StorageManager

/** The folder-access request for the WhatsApp status folder (FolderAccessGate). */
object StorageIntents {
    const val STATUS_DOCUMENT = "primary:Android/media/com.whatsapp/WhatsApp/Media/.Statuses"

    /**
     * A tree picker on the primary volume that opens at the status folder: its initial URI names
     * the status folder, which is also what FolderAccessGate matches persisted grants against.
     */
    @JvmStatic
    fun buildAccessIntent(storageManager: StorageManager): Intent {
        // From API 29 the primary volume builds the picker intent itself; older versions use the
        // plain tree action.
        val intent = if (Build.VERSION.SDK_INT >= 29) {
            storageManager.primaryStorageVolume.createOpenDocumentTreeIntent()
        } else {
            Intent(Intent.ACTION_OPEN_DOCUMENT_TREE)
        }
        // Uri.encode escapes the colon and slashes, so the whole document id stays one path
        // segment.
        val initialUri = Uri.parse(
            "content://com.android.externalstorage.documents/document/" + Uri.encode(STATUS_DOCUMENT)
        )
        intent.putExtra("android.provider.extra.INITIAL_URI", initialUri)
        // Read access that the receiving app may persist with takePersistableUriPermission across
        // restarts.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION)
        return intent
    }
}
