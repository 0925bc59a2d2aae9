package storage

import android.os.Environment
import com.synerix.android.downloader.NovaDownloader
import download.DownloadItem

/**
 * The removable SD card, if one is mounted: its app folder path; the storage type the downloads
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
        return context.getExternalFilesDirs(null).drop(1).firstOrNull {
            it != null && Environment.isExternalStorageRemovable(it) &&
                Environment.getExternalStorageState(it) == Environment.MEDIA_MOUNTED
        }?.path
    }

    fun hasSdCard() = getSdCardPath() != null
}
