/*
 * Defines the callbacks a tab's web view raises to its listener. Every method has a default except
 * onPageTitleReceived and onIconCaptured, so each implementation must supply those two. The
 * Boolean defaults of false mean the WebView loads the URL itself and no request is intercepted.
 */
package app.webdownload

import android.graphics.Bitmap
import android.os.Message
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import parse.load.UrlDataCache

interface WebViewChangeListener {
    fun onPageReset() {}

    fun onPageStarted(webView: BaseWebView) {}

    fun onPageFinished(webView: BaseWebView, url: String?) {}

    /**
     * Returning true here claims the URL, so the WebView does not load it itself.
     */
    fun shouldOverrideUrlLoading(webView: BaseWebView?, url: String?): Boolean {
        return false
    }

    fun onUrlChanged(url: String) {}

    fun shouldInterceptRequest(
        webView: BaseWebView?,
        request: WebResourceRequest?
    ): Boolean {
        return false
    }

    fun onLabelChanged(webView: BaseWebView?) {}
    fun onCustomViewHidden() {}
    fun onUrlDataAdded(urlDataCache: UrlDataCache) {}
    fun onUrlDataUpdated(urlDataCache: UrlDataCache) {}
    fun onUrlDataRemoved(urlDataCache: UrlDataCache) {}
    /**
     * The result is nullable, so an implementation may return null, for example when it has
     * nothing to ask.
     */
    fun isBlocked(): Boolean? {
        return false
    }

    fun onPageTitleReceived(webView: BaseWebView?, title: String?)
    fun onPageFaviconReceived(webView: BaseWebView?, url: String?, icon: Bitmap?) {}

    fun onProgressChanged(webView: BaseWebView, newProgress: Int) {}

    fun onIconCaptured(webView: BaseWebView?, icon: Bitmap?)

    fun onCreateWindowRequested(
        webView: BaseWebView?, isDialog: Boolean,
        isUserGesture: Boolean, message: Message?
    ) {
    }

    fun onShowCustomView(
        view: View?, webView: BaseWebView,
        callback: WebChromeClient.CustomViewCallback?
    ) {
    }
}
