/*
 * Drives the login WebView: each page start passes the URL to the activity's login handler and
 * shows it in the URL bar, each resource request asks the handler to check the login, and each
 * finished page flushes cookies to storage. Navigation is fully taken over by this client, and a
 * crashed renderer closes the screen.
 */
package app.login

import android.graphics.Bitmap
import android.view.ViewGroup
import android.webkit.CookieManager
import android.webkit.RenderProcessGoneDetail
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import app.common.AppLauncher
import logging.AppLogger
import app.base.BrowserWebView as AppWebView
import extractors.UrlLoadingLogMessage
import free.video.downloader.converter.music.linkparse.ui.LoginActivity

class LoginWebViewClient(
    private val activity: LoginActivity,
    private val webView: AppWebView
) : WebViewClient() {
    override fun onPageFinished(view: WebView?, url: String?) {
        super.onPageFinished(view, url)
        // Flushing persists cookies set by the page so later cookie reads see them.
        CookieManager.getInstance().flush()
    }

    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
        super.onPageStarted(view, url, favicon)
        activity.loginHandler?.onUrlChanged(url)
        activity.binding?.baseText?.urlText?.text = url
    }

    override fun shouldInterceptRequest(view: WebView?, url: String?): WebResourceResponse? {
        // Runs for every resource request, so the login state is rechecked many times during one
        // page load.
        activity.loginHandler?.checkLogin()
        return super.shouldInterceptRequest(view, url)
    }

    override fun onRenderProcessGone(view: WebView?, detail: RenderProcessGoneDetail?): Boolean {
        // Handled, so the app is not killed along with the renderer
        view?.let {
            (it.parent as? ViewGroup)?.removeView(it)
            it.destroy()
        }
        // The destroyed WebView cannot be used again, so the login screen is closed.
        activity.finish()
        return true
    }

    override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
        // A request without a URL is blocked by returning true.
        val url = request?.url?.toString() ?: return true
        // Every branch returns true, so the WebView never follows a link by itself: web URLs are
        // reloaded explicitly, the fullscreen video scheme is only logged, and any other scheme is
        // handed to AppLauncher as an intent URL.
        when {
            url.startsWith("http:") || url.startsWith("https:") -> {
                webView.loadUrl(url)
            }
            url.startsWith("fb://fullscreen_video") -> {
                AppLogger.logger.log(UrlLoadingLogMessage(url, 1))
            }
            else -> {
                AppLauncher.openIntentUrl(activity, request?.url.toString())
            }
        }
        return true
    }
}
