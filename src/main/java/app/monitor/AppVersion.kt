/*
 * Builds a display string from the app's version name and code, reading the code the way the
 * running API level supports.
 */
package app.monitor

import android.content.Context
import android.content.pm.PackageInfo
import android.os.Build

object AppVersion {
    var cachedVersion = -1

    fun getAppVersion(context: Context): String {
        return try {
            val packageManager = context.packageManager
            val packageInfo: PackageInfo? =
                packageManager?.getPackageInfo(context.packageName, 0)

            val versionName = packageInfo?.versionName
            val versionCode = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                packageInfo?.longVersionCode
            } else {
                @Suppress("DEPRECATION")
                packageInfo?.versionCode
            }
            "$versionName（$versionCode）"
        } catch (e: Exception) {
            e.printStackTrace()
            ""
        }
    }
}

fun Context.getAppVersion(): String = AppVersion.getAppVersion(this)
