/*
 * Wraps a PermissionGate as a no-argument function that calls its ensurePermission.
 */
package app.ui.handlers

import app.storage.access.PermissionGate

class CallbackFunctionRef(
    private val receiver: PermissionGate
) : kotlin.jvm.functions.Function0<Unit> {
    override fun invoke() {
        receiver.ensurePermission()
    }
}
