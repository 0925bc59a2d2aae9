/*
 * Wraps one deprecated WebSettings setter so callers, Java ones included through JvmStatic, can
 * set forced dark mode without their own suppression.
 */
package websettings

import android.webkit.WebSettings

/** Sets the page's forced dark mode (WebSettings.FORCE_DARK_ON / FORCE_DARK_OFF). */
object WebSettingsHelper {
    @JvmStatic
    fun setForceDark(settings: WebSettings, mode: Int) {
        @Suppress("DEPRECATION")
        settings.forceDark = mode
    }
}
