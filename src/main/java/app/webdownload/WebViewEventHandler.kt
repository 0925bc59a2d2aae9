/*
 * Declares the receiver that listeners forward web view events to. Every method is abstract, so
 * each implementation must supply all of them. The load and request hooks return Unit, so a
 * handler can observe those decisions but cannot change them; isBlocked alone returns a value,
 * which may be null.
 */
package app.webdownload

import android.os.Message
import android.view.View
import android.webkit.WebResourceRequest
import parse.load.UrlDataCache

interface WebViewEventHandler {
    fun onPageReset()

    fun onPageStarted(webView: BaseWebView)

    fun onPageFinished(webView: BaseWebView, url: String?)

    fun shouldOverrideUrlLoading(webView: BaseWebView?, url: String?)

    fun shouldInterceptRequest(webView: BaseWebView?, request: WebResourceRequest?)

    fun onUrlChanged(item: String?)

    fun onUrlDataAdded(urlDataCache: UrlDataCache?)

    fun onUrlDataUpdated(urlDataCache: UrlDataCache?)

    fun onUrlDataRemoved(urlDataCache: UrlDataCache?)

    fun isBlocked(): Boolean?

    fun onLabelUpdated()

    fun onShowCustomView(view: View?, webView: BaseWebView?)

    fun onCustomViewHidden()

    fun onProgressChanged(webView: BaseWebView?, newProgress: Int)

    fun onPageTitleReceived(title: String?)

    fun onPageFaviconReceived(url: String?)

    fun onWindowCreated(webView: BaseWebView?, message: Message?)

    fun onFullscreenChanged(isFullscreen: Boolean)
}
