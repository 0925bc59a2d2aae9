/*
 * Forwards WebView chrome events to the BaseWebView's webViewChangeListener, passing the
 * BaseWebView instead of the view argument; when there is no listener, each event is dropped.
 */
package app.webclient

import android.graphics.Bitmap
import android.os.Message
import android.webkit.WebChromeClient
import android.webkit.WebView
import app.webdownload.BaseWebView

/**
 * The tab's chrome client: page progress, title, icon and new-window requests to the tab's listener.
 */
class BrowserChromeClient(private val webView: BaseWebView) : WebChromeClient() {
    /**
     * The last progress reported, from 0 to 100; it reads 100 until the first progress event
     * arrives.
     */
    var progress = 100

    override fun onProgressChanged(view: WebView?, newProgress: Int) {
        progress = newProgress
        webView.webViewChangeListener?.onProgressChanged(webView, newProgress)
    }

    override fun onReceivedTitle(view: WebView?, title: String?) {
        webView.webViewChangeListener?.onPageTitleReceived(webView, title)
    }

    override fun onReceivedIcon(view: WebView?, icon: Bitmap?) {
        // The URL passed is the tab's current one, read at the moment the icon arrives.
        webView.webViewChangeListener?.onPageFaviconReceived(webView, webView.url, icon)
    }

    override fun onCreateWindow(view: WebView?, isDialog: Boolean, isUserGesture: Boolean, resultMsg: Message?): Boolean {
        webView.webViewChangeListener?.onCreateWindowRequested(webView, isDialog, isUserGesture, resultMsg)
        // Returning true tells WebView that the request is taken, even when no listener exists;
        // the new window can only come through resultMsg.
        return true
    }
}
