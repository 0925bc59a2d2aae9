/*
 * Base login handler: loadUrl logs the URL, keeps the WebView and starts loading, while subclasses
 * supply checkLogin and may react to page starts through onUrlChanged.
 */
package app.login

import androidx.core.view.isVisible
import logging.AppLogger
import app.base.BrowserWebView as AppWebView
import com.google.android.material.floatingactionbutton.FloatingActionButton
import extractors.WebViewUrlLogMessage

open class LoginHandler {
    /**
     * Set only by loadUrl; reading it before that throws UninitializedPropertyAccessException.
     */
    lateinit var webView: AppWebView

    open fun loadUrl(webView: AppWebView, mainUrl: String) {
        AppLogger.logger.log(WebViewUrlLogMessage(mainUrl, 1))
        this.webView = webView
        webView.loadUrl(mainUrl)
    }

    // Overridden by every concrete handler
    open fun checkLogin() {
        throw NullPointerException()
    }

    /**
     * Default ignores every URL.
     */
    open fun onUrlChanged(url: String?) {

    }

    open fun hideButton(button: FloatingActionButton?) {
        // A null button is ignored.
        button?.isVisible = false
    }
}
