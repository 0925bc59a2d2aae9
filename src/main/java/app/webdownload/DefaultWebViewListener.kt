/*
 * Implements WebViewChangeListener with most hooks left empty: only page-finished reaches the
 * group's event handler, while title and captured-icon events are handled here by writing to
 * history storage and the tab label. The group's webViewEventHandler is read again on each call,
 * so a null handler simply drops the event.
 */
package app.webdownload

import android.graphics.Bitmap
import android.os.Message
import android.webkit.WebResourceRequest
import app.base.CoroutineScopes
import com.zalsabex.android.mediaprovider.db.HistoryRepository as HistoryRecordStore
import com.zalsabex.android.mediaprovider.db.SaveFaviconTask
import free.video.downloader.converter.music.web.webview.WebViewGroup
import kotlinx.coroutines.launch

/**
 * Listener that records history and refreshes labels but forwards only page finished events.
 */
class DefaultWebViewListener(private val webViewGroup: WebViewGroup) : 
    WebViewChangeListener {

    /**
     * Always reports not blocked; it does not consult the event handler.
     */
    override fun isBlocked(): Boolean = false
    
    /**
     * False lets the WebView load the URL itself.
     */
    override fun shouldOverrideUrlLoading(webView: BaseWebView?, url: String?): Boolean = false
    
    override fun onPageFinished(webView: BaseWebView, url: String?) {
        webViewGroup.webViewEventHandler?.let {
            it.onPageFinished(webView, url)
        }
    }
    
    /**
     * False lets every request go through without interception.
     */
    override fun shouldInterceptRequest(
        webView: BaseWebView?, 
        request: WebResourceRequest?
    ): Boolean = false
    
    override fun onPageReset() {}
    
    override fun onCustomViewHidden() {}
    
    override fun onLabelChanged(webView: BaseWebView?) {}
    
    override fun onPageFaviconReceived(
        webView: BaseWebView?, 
        url: String?, 
        icon: Bitmap?
    ) {}

    override fun onPageTitleReceived(webView: BaseWebView?, title: String?) {
        // Only an explicit false passes this check, so a null privateMode value also skips the
        // history write.
        if (WebViewGroup.privateMode.value == false) {
            HistoryRecordStore.updateTitle(webView?.context, webView?.webUrl, title)
        }
        
        // The label is refreshed only when label data exists for this web view, and the handler
        // hears onLabelUpdated after updateLabel has run.
        WebViewGroup.findLabelData(webViewGroup, webView)?.let { labelData ->
            webViewGroup.updateLabel(labelData, null)
            webViewGroup.webViewEventHandler?.onLabelUpdated()
        }
    }

    override fun onCreateWindowRequested(
        webView: BaseWebView?,
        isDialog: Boolean,
        isUserGesture: Boolean,
        message: Message?
    ) {}

    override fun onIconCaptured(webView: BaseWebView?, icon: Bitmap?) {
        if (WebViewGroup.privateMode.value == false) {
            val context = webView?.context
            val url = webView?.webUrl
            val title = webView?.title
            val iconPathHandler = IconPathHandler(webViewGroup, webView)
            // Saving runs in the scope from CoroutineScopes.appScope(), not the tab's workScope;
            // IconPathHandler receives the stored icon path.
            CoroutineScopes.appScope().launch(
                block = SaveFaviconTask(context, url, icon, title, iconPathHandler)
            )
        }
    }
}
