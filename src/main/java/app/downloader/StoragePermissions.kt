/*
 * The permission array is the same on every SDK level; isExempt depends only on the running SDK,
 * whatever the array holds.
 */
package app.downloader

import android.Manifest
import android.os.Build

/**
 * The storage permissions the downloader writes with. From Android Q on, downloads go through the
 * app's own and the shared media folders, so the runtime permissions count as granted there.
 */
object StoragePermissions {
    /**
     * Both entries are the legacy external-storage runtime permissions.
     */
    val permissions: Array<String> = arrayOf(
        Manifest.permission.READ_EXTERNAL_STORAGE,
        Manifest.permission.WRITE_EXTERNAL_STORAGE
    )

    /** True where no storage permission has to be asked for (Android Q and later). */
    fun isExempt(): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
}
