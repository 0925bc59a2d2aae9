package app.storage.access

import app.callbacks.SearchEngineSupplier
import logging.AppLogger

/**
 * Вызывается из WriteStoragePermissionGate при результате запроса разрешений.
 * Если разрешения выданы → onGranted(null), иначе — AppLogger.
 */
class PermissionResultHandler(
    private val gate: WriteStoragePermissionGate
) : (Map<String, Boolean>) -> Unit {
    /**
     * The grants map is ignored. The outcome depends on rechecking every permission through the
     * gate.
     */
    override fun invoke(grants: Map<String, Boolean>) {
        if (gate.isGranted()) {
            gate.onGranted.invoke(null)
        } else {
            AppLogger.log(SearchEngineSupplier(2))
        }
    }
}
