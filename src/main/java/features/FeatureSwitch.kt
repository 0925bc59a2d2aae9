/*
 * Answers true only for FORCE_DARK on API 29 or later; every other name gives false.
 */
package features

import android.os.Build

/** WebView features the platform offers: FORCE_DARK from Android 10 (WebSettings.setForceDark). */
object FeatureSwitch {
    @JvmStatic
    fun isEnabled(feature: String): Boolean = feature == "FORCE_DARK" && Build.VERSION.SDK_INT >= 29
}
