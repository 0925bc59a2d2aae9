/*
 * Lets a screen implement WebViewEventHandler through its own callback names. Every handler method
 * gets a default body that forwards to one screen method, so an implementer writes only the screen
 * methods. Arguments pass through unchanged, except that null caches are not forwarded and the
 * favicon event is ignored.
 */
package browser

import android.os.Message
import android.view.View
import android.webkit.WebResourceRequest
import app.webdownload.BaseWebView
import app.webdownload.WebViewEventHandler
import parse.load.UrlDataCache

/**
 * The page events under the names the browser screen (WebFragment) handles them by, joined to the
 * group's WebViewEventHandler that WebViewGroup and its web view listeners call.
 */
interface WebInfoChangedListener : WebViewEventHandler {
    fun onWebsiteChanged()
    fun isMainResumed(): Boolean
    fun onWebViewChanged(webView: BaseWebView)
    fun onTitleChanged(cTitle: String?)
    fun onHomeVisibilityChanged(visible: Boolean)
    fun onUrlLoading(webView: BaseWebView?, url: String?)
    fun onRequestLoading(webView: BaseWebView?, request: WebResourceRequest?)
    fun onOpenOtherApp(url: String)
    fun onTabsChanged()
    fun onUrlDataCreated(urlDataCache: UrlDataCache)
    fun onUrlDataParsed(urlDataCache: UrlDataCache)
    fun onHideCustomView()
    fun onCreateWindow(webView: BaseWebView?, resultMsg: Message?)

    override fun onPageReset() = onWebsiteChanged()
    /**
     * Each page start reaches the screen as a change of the current web view.
     */
    override fun onPageStarted(webView: BaseWebView) = onWebViewChanged(webView)
    override fun shouldOverrideUrlLoading(webView: BaseWebView?, url: String?) = onUrlLoading(webView, url)
    override fun shouldInterceptRequest(webView: BaseWebView?, request: WebResourceRequest?) =
        onRequestLoading(webView, request)
    /**
     * A null cache is dropped here, so onUrlDataCreated always receives a real cache.
     */
    override fun onUrlDataAdded(urlDataCache: UrlDataCache?) { urlDataCache?.let { onUrlDataCreated(it) } }
    /**
     * As with additions, a null cache never reaches the screen method.
     */
    override fun onUrlDataRemoved(urlDataCache: UrlDataCache?) { urlDataCache?.let { onUrlDataParsed(it) } }
    // A download from the page waits while the main screen is not in front.
    override fun isBlocked(): Boolean? = !isMainResumed()
    override fun onLabelUpdated() = onTabsChanged()
    override fun onCustomViewHidden() = onHideCustomView()
    override fun onPageTitleReceived(title: String?) = onTitleChanged(title)
    /**
     * An empty body, so favicons reach no screen method.
     */
    override fun onPageFaviconReceived(url: String?) {}
    override fun onWindowCreated(webView: BaseWebView?, message: Message?) = onCreateWindow(webView, message)
    override fun onFullscreenChanged(isFullscreen: Boolean) = onHomeVisibilityChanged(isFullscreen)
}
