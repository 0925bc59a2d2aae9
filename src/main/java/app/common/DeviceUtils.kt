/*
 * A null context or configuration counts as 0dp wide, so it never counts as a tablet.
 */
package app.common

import android.content.Context

object DeviceUtils {
    /** A tablet is a screen at least 600dp wide on its shorter side. */
    fun isTablet(context: Context?): Boolean =
        (context?.resources?.configuration?.smallestScreenWidthDp ?: 0) >= 600
}
