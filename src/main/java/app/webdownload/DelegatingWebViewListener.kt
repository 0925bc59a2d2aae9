/*
 * Forwards WebViewChangeListener callbacks to webViewGroup.webViewEventHandler, which is read
 * again on each call, so a replaced handler takes effect at once and a null one drops the event.
 * Title, label and icon events are also acted on here: titles go to history storage (outside
 * private mode) and refresh the tab label, label changes go to the group, and captured icons start
 * a favicon save. Both decision hooks return false regardless of the handler, which can only
 * observe them.
 */
package app.webdownload

import android.graphics.Bitmap
import android.os.Message
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import app.base.CoroutineScopes
import logging.AppLogger
import parse.load.UrlDataCache
import app.windows.CreateWindowLogMessage
import com.zalsabex.android.mediaprovider.db.HistoryRepository as HistoryRecordStore
import com.zalsabex.android.mediaprovider.db.SaveFaviconTask
import free.video.downloader.converter.music.web.webview.WebViewGroup
import kotlinx.coroutines.launch

/**
 * Forwards WebView events to the group's event handler and keeps history and labels up to date.
 */
class DelegatingWebViewListener(private val webViewGroup: WebViewGroup) : 
    WebViewChangeListener {

    /**
     * Returns null when no handler is set, unlike the interface default of false, so callers must
     * handle null.
     */
    override fun isBlocked(): Boolean? = webViewGroup.webViewEventHandler?.isBlocked()

    override fun shouldOverrideUrlLoading(
        webView: BaseWebView?, 
        url: String?
    ): Boolean {
        // The handler returns nothing, so its call only observes the URL; the WebView always loads
        // it itself.
        webViewGroup.webViewEventHandler?.shouldOverrideUrlLoading(webView, url)
        return false
    }

    override fun onPageStarted(webView: BaseWebView) {
        webViewGroup.webViewEventHandler?.onPageStarted(webView)
    }

    override fun onPageFinished(webView: BaseWebView, url: String?) {
        webViewGroup.webViewEventHandler?.onPageFinished(webView, url)
    }

    override fun onUrlChanged(url: String) {
        webViewGroup.webViewEventHandler?.onUrlChanged(url)
    }

    override fun shouldInterceptRequest(
        webView: BaseWebView?, 
        request: WebResourceRequest?
    ): Boolean {
        // As with URL loading, the handler is notified, but the request is never intercepted.
        webViewGroup.webViewEventHandler?.shouldInterceptRequest(webView, request)
        return false
    }

    override fun onPageReset() {
        webViewGroup.webViewEventHandler?.onPageReset()
    }

    override fun onUrlDataAdded(urlDataCache: UrlDataCache) {
        webViewGroup.webViewEventHandler?.onUrlDataAdded(urlDataCache)
    }

    override fun onUrlDataUpdated(urlDataCache: UrlDataCache) {
        webViewGroup.webViewEventHandler?.onUrlDataUpdated(urlDataCache)
    }

    override fun onProgressChanged(webView: BaseWebView, newProgress: Int) {
        webViewGroup.webViewEventHandler?.onProgressChanged(webView, newProgress)
    }

    override fun onCustomViewHidden() {
        webViewGroup.webViewEventHandler?.onCustomViewHidden()
    }

    override fun onUrlDataRemoved(urlDataCache: UrlDataCache) {
        webViewGroup.webViewEventHandler?.onUrlDataRemoved(urlDataCache)
    }

    /**
     * Not forwarded to the handler: the group handles it, and only when label data for this web
     * view is found.
     */
    override fun onLabelChanged(webView: BaseWebView?) {
        WebViewGroup.findLabelData(webViewGroup, webView)?.let {
            webViewGroup.handleLabelChanged(it)
        }
    }

    override fun onPageFaviconReceived(
        webView: BaseWebView?, 
        url: String?, 
        icon: Bitmap?
    ) {
        // Only the URL reaches the handler; the web view and the icon bitmap are dropped.
        webViewGroup.webViewEventHandler?.onPageFaviconReceived(url)
    }

    override fun onPageTitleReceived(webView: BaseWebView?, title: String?) {
        // Only an explicit false passes, so a null privateMode value also skips the history write.
        if (WebViewGroup.privateMode.value == false) {
            HistoryRecordStore.updateTitle(webView?.context, webView?.webUrl, title)
        }
        
        // Order matters: the handler gets onLabelUpdated after the label is refreshed, and only
        // then onPageTitleReceived.
        WebViewGroup.findLabelData(webViewGroup, webView)?.let {
            webViewGroup.updateLabel(it, null)
            webViewGroup.webViewEventHandler?.onLabelUpdated()
        }
        
        webViewGroup.webViewEventHandler?.onPageTitleReceived(title)
    }

    override fun onShowCustomView(
        view: View?, 
        webView: BaseWebView,
        callback: WebChromeClient.CustomViewCallback?
    ) {
        // The CustomViewCallback is not passed on, so the handler cannot use it through this call.
        webViewGroup.webViewEventHandler?.onShowCustomView(view, webView)
    }

    override fun onCreateWindowRequested(
        webView: BaseWebView?,
        isDialog: Boolean,
        isUserGesture: Boolean,
        message: Message?
    ) {
        // isDialog and isUserGesture only go into the log; the handler receives just the web view
        // and the message.
        AppLogger.forest.log(CreateWindowLogMessage(isDialog, isUserGesture, message))
        webViewGroup.webViewEventHandler?.onWindowCreated(webView, message)
    }

    override fun onIconCaptured(webView: BaseWebView?, icon: Bitmap?) {
        if (WebViewGroup.privateMode.value == false) {
            val context = webView?.context
            val url = webView?.webUrl
            val title = webView?.title
            // Uses IconPathAdHandler where DefaultWebViewListener uses IconPathHandler; both post
            // an IconPathRunnable for this tab.
            val iconPathHandler = IconPathAdHandler(webViewGroup, webView)
            CoroutineScopes.appScope().launch(
                block = SaveFaviconTask(context, url, icon, title, iconPathHandler)
            )
        }
    }
}
