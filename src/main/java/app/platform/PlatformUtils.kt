/*
 * Compares the running device's SDK level against a fixed platform version code.
 */
package app.platform

import android.os.Build

object PlatformUtils {
    private val sdkIntProvider by lazy { Build.VERSION.SDK_INT }

    /**
     * Android10 及之后的版本（包括Android11）
     */
    fun isQOrLater() = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
}
