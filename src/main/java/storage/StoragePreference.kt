/*
 * Reads and writes the storage_type key in downloader_preferences. Without an application context,
 * reads return null and writes are dropped.
 */
package storage

import com.synerix.android.downloader.NovaDownloader

/** Where finished downloads go: "PHONE" (the default) or "sdcard", in the downloader's preferences. */
object StoragePreference {
    private const val KEY = "storage_type"

    /**
     * A value that was never written reads as "PHONE".
     */
    @JvmStatic
    fun getStorageType(): String? = NovaDownloader.applicationContext
        ?.getSharedPreferences("downloader_preferences", 0)?.getString(KEY, "PHONE")

    @JvmStatic
    fun setStorageType(type: String) {
        NovaDownloader.applicationContext?.getSharedPreferences("downloader_preferences", 0)
            ?.edit()?.putString(KEY, type)?.apply()
    }
}
