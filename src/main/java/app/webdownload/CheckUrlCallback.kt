/*
 * Logs the script's result as WebView hands it over, which is JSON-encoded text or null.
 */
package app.webdownload

import android.webkit.ValueCallback
import logging.AppLogger

/** Result of the page script's checkUrlChanged, which BrowserWebViewClient calls on same-host navigation: logged. */
class CheckUrlCallback : ValueCallback<String> {
    override fun onReceiveValue(value: String?) {
        AppLogger.log { "checkUrlChanged: $value" }
    }
}
