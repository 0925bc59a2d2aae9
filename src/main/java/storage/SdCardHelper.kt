/*
 * Finds a mounted removable card among the app's external files folders and tracks whether
 * downloads use it. setStorageType writes the same storage_type preference that StoragePreference
 * reads and writes, so both write one value. Every lookup goes through the downloader's
 * application context. While that context is unset, lookups yield null and writes do nothing.
 */
package storage

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Environment
import com.synerix.android.downloader.NovaDownloader
import download.DownloadItem

/**
 * The removable SD card, if one is mounted: its app folder path, the folder picker for write access; the storage type the downloads
 * use ("sdcard" once a card folder is granted); the downloads that wait for that grant.
 */
object SdCardHelper {
    var pendingDownloads: ArrayList<DownloadItem>? = null
    var pendingSource: String? = null

    fun setStorageType(type: String?) {
        NovaDownloader.applicationContext?.getSharedPreferences("downloader_preferences", 0)
            ?.edit()?.putString("storage_type", type)?.apply()
    }

    fun getSdCardPath(): String? {
        val context = NovaDownloader.applicationContext ?: return null
        // Index 0 is the primary shared storage, so it is skipped. Entries can be null for
        // unavailable volumes, and the first removable, mounted entry wins.
        return context.getExternalFilesDirs(null).drop(1).firstOrNull {
            it != null && Environment.isExternalStorageRemovable(it) &&
                Environment.getExternalStorageState(it) == Environment.MEDIA_MOUNTED
        }?.path
    }

    fun hasSdCard() = getSdCardPath() != null

    val context: Context? get() = NovaDownloader.applicationContext

    /** The card's folder while downloads go to the card, else null. */
    fun currentPath(): String? = if (StoragePreference.getStorageType() == "sdcard") getSdCardPath() else null

    fun canMoveToSd() = hasSdCard()

    /** Asks the user to pick the card's folder; the activity's result 8000 keeps the granted tree. */
    fun requestAccess(activity: Activity) {
        activity.startActivityForResult(Intent(Intent.ACTION_OPEN_DOCUMENT_TREE), 8000)
    }
}
