package storage

import android.os.Environment
import com.synerix.android.downloader.NovaDownloader

/** The removable SD card, if one is mounted: its app folder path. */
object SdCardHelper {
    fun getSdCardPath(): String? {
        val context = NovaDownloader.applicationContext ?: return null
        return context.getExternalFilesDirs(null).drop(1).firstOrNull {
            it != null && Environment.isExternalStorageRemovable(it) &&
                Environment.getExternalStorageState(it) == Environment.MEDIA_MOUNTED
        }?.path
    }

    fun hasSdCard() = getSdCardPath() != null
}
