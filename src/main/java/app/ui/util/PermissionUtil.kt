/*
 * Reports whether notifications may be posted: below Android 13 there is no runtime permission, so
 * it returns true; from Android 13 on it returns true unless POST_NOTIFICATIONS is denied.
 */
package app.ui.util

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.content.ContextCompat

fun Context.hasNotificationPermission(): Boolean {
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        val permission = Manifest.permission.POST_NOTIFICATIONS
        if (permission.isNotEmpty()) {
            ContextCompat.checkSelfPermission(
                this,
                permission
            ) != PackageManager.PERMISSION_DENIED
        } else {
            true
        }
    } else {
        true
    }
}
