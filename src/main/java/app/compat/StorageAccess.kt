/*
 * True exactly on Android Q or later, as PlatformUtils.isQOrLater decides; earlier versions give
 * false.
 */
package app.compat

import app.platform.PlatformUtils

/** Storage access the app needs without asking: from Android Q on, scoped storage needs no permission. */
object StorageAccess {
    fun isGranted(): Boolean = PlatformUtils.isQOrLater()
}
