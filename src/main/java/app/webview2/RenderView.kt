/*
 * Logs whatever the injected script returns, as WebView's JSON-encoded string or null.
 */
package app.webview2

import android.webkit.ValueCallback
import logging.AppLogger

/** Result of the adaptation script that BrowserWebViewClient injects on each page start: logged. */
class RenderView : ValueCallback<String> {
    override fun onReceiveValue(value: String?) {
        AppLogger.log { "adaptation script: $value" }
    }
}
