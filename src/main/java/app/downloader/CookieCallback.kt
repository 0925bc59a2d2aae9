/*
 * Receives the Boolean result of a WebView cookie removal; nothing acts on it beyond the log line.
 */
package app.downloader

import android.webkit.ValueCallback
import logging.AppLogger

/** The settings screen's session-cookie removal callback (CookieManager.removeSessionCookies): logs the result. */
class CookieCallback : ValueCallback<Boolean> {
    override fun onReceiveValue(value: Boolean?) {
        AppLogger.log { "removeSessionCookies: $value" }
    }
}
