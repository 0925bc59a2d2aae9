/*
 * Bridges a callback permission gate to suspending awaits via conflated channels: trySend never
 * blocks, and an unread answer is replaced by the next.
 */
package app.storage.access

import android.net.Uri
import android.os.Build
import android.os.Environment
import free.video.downloader.converter.music.view.activity.WaActivity
import kotlinx.coroutines.channels.Channel
import java.io.File

/**
 * WaActivity's access to the status folder: on API 30+ a persisted grant on the folder
 * (FolderAccessGate, the folder picker), below it the storage permissions
 * (WriteStoragePermissionGate). Each gate's answer is awaited once: a granted folder goes to
 * onGranted, a refusal to onDenied.
 */
class WaPermissionChecker(activity: WaActivity) {
    private val folderResults = Channel<Uri?>(Channel.CONFLATED)
    private val permissionResults = Channel<Uri?>(Channel.CONFLATED)

    /**
     * Chosen once at construction by API level, so awaitFolderResult gets answers only on 30+ and
     * awaitSettingsResult only below it.
     */
    private val gate: PermissionGate = if (Build.VERSION.SDK_INT >= 30) {
        FolderAccessGate(lazyOf(activity), { folderResults.trySend(it) }, { folderResults.trySend(null) })
    } else {
        WriteStoragePermissionGate(lazyOf(activity), {
            // A grant without a uri falls back to the status folder on external storage as a file
            // uri.
            permissionResults.trySend(
                it ?: Uri.fromFile(File(Environment.getExternalStorageDirectory(), "WhatsApp/Media/.Statuses"))
            )
        }, { permissionResults.trySend(null) })
    }

    fun hasPermission(): Boolean = gate.isGranted()

    fun requestPermissionIfNecessary() = gate.ensurePermission()

    /**
     * Suspends until the gate answers; onGranted returns Unit, never null, so onDenied runs only
     * for a refusal.
     */
    suspend fun awaitFolderResult(onGranted: (Uri) -> Unit, onDenied: () -> Unit) =
        folderResults.receive()?.let(onGranted) ?: onDenied()

    suspend fun awaitSettingsResult(onGranted: (Uri) -> Unit, onDenied: () -> Unit) =
        permissionResults.receive()?.let(onGranted) ?: onDenied()
}
