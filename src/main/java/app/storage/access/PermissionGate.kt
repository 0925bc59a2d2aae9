package app.storage.access

import android.widget.Toast
import app.base.ToastUtils
import free.video.downloader.converter.music.App

/**
 * Контракт для gate'ов запроса разрешений:
 *   isGranted()         → Boolean
 *   requestPermission() → запустить запрос разрешения
 *   ensurePermission()  → если не granted, запросить; при ошибке — показать toast
 */
interface PermissionGate {
    /**
     * A toast appears only when requestPermission throws. A refused request is not shown here, and
     * nothing happens when access is already granted.
     */
    fun ensurePermission() {
        if (!isGranted()) {
            val result = try {
                requestPermission()
                Result.success(Unit)
            } catch (e: Throwable) {
                e.printStackTrace()
                Result.failure(e)
            }
            if (result.exceptionOrNull() != null) {
                val toast = Toast.makeText(App.instance, "Sorry, something is wrong", Toast.LENGTH_SHORT)
                ToastUtils.show(toast)
            }
        }
    }

    fun isGranted(): Boolean

    fun requestPermission()
}
