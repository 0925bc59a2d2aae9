/*
 * Checks and requests the write and read external storage runtime permissions for a WaActivity,
 * and routes the answer to onGranted or onDenied.
 */
package app.storage.access

import android.net.Uri
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import free.video.downloader.converter.music.view.activity.WaActivity

/**
 * Gate для запроса разрешений WRITE_EXTERNAL_STORAGE и READ_EXTERNAL_STORAGE.
 */
class WriteStoragePermissionGate(
    internal val activity: Lazy<Any>,
    internal val onGranted: (Uri?) -> Unit,
    onDenied: () -> Unit
) : PermissionGate {
    private val contextLazy = lazy { activity.value as WaActivity }
    private val permissions = arrayOf(
        "android.permission.WRITE_EXTERNAL_STORAGE",
        "android.permission.READ_EXTERNAL_STORAGE"
    )
    /**
     * The launcher is registered in the constructor, so the gate must be built before the activity
     * reaches STARTED. Otherwise registerForActivityResult throws IllegalStateException.
     */
    private val launcher = (activity.value as WaActivity).registerForActivityResult(
        ActivityResultContracts.RequestMultiplePermissions(), ActivityResultCallback { result ->
            PermissionResultHandler(this).invoke(result)
            // PermissionResultHandler calls onGranted(null) when both permissions are held, and
            // this line then calls onDenied when they are not.
            if (!isGranted()) onDenied()
        }
    )

    override fun isGranted(): Boolean {
        val context = contextLazy.value
        var denied = false
        for (permission in permissions) {
            // 0 is PERMISSION_GRANTED, so the first permission with any other result marks the
            // whole set as denied.
            if (ContextCompat.checkSelfPermission(context, permission) != 0) {
                denied = true
                break
            }
        }
        return !denied
    }

    override fun requestPermission() {
        launcher.launch(permissions)
    }
}
