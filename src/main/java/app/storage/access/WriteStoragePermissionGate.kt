package app.storage.access

import J.a_2
import app.callbacks.TaskInfoSupplier
import app.ui.handlers.WaValueSupplier
import free.video.downloader.converter.music.view.activity.WaActivity
import h.b_2

/**
 * Gate для запроса разрешений WRITE_EXTERNAL_STORAGE и READ_EXTERNAL_STORAGE.
 */
class WriteStoragePermissionGate(
    private val activity: WaValueSupplier,
    internal val onGranted: WaActivity.PermissionGrantedAction,
    onDenied: WaActivity.PermissionDeniedAction
) : PermissionGate {
    private val contextLazy = lazy(TaskInfoSupplier(this, 5))
    private val permissions = arrayOf(
        "android.permission.WRITE_EXTERNAL_STORAGE",
        "android.permission.READ_EXTERNAL_STORAGE"
    )
    /**
     * The launcher is set up while the gate is constructed, and results come back through
     * PermissionResultHandler.
     */
    private val launcher = (activity.value as WaActivity).i0(b_2(), PermissionResultHandler(this))

    /**
     * Access counts as granted only when every listed permission check returns 0. The first
     * nonzero result stops the loop.
     */
    override fun isGranted(): Boolean {
        val context = contextLazy.value
        var denied = false
        for (permission in permissions) {
            if (a_2.checkSelfPermission(context, permission) != 0) {
                denied = true
                break
            }
        }
        return !denied
    }

    override fun requestPermission() {
        launcher.a(permissions)
    }
}
