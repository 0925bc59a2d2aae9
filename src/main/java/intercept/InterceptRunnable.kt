/*
 * Forwards one intercepted web request to the media-checking coroutine of the tab it came from.
 */
package intercept

import android.webkit.WebResourceRequest
import android.webkit.WebView
import app.webdownload.BaseWebView
import app.webdownload.InterceptUrlCoroutine
import kotlinx.coroutines.launch

/**
 * Posted by the browser client for each request that may be media: hands the URL to
 * InterceptUrlCoroutine in the tab's work scope.
 */
class InterceptRunnable(
    private val kind: Int,
    private val view: WebView?,
    private val request: WebResourceRequest?,
) : Runnable {
    override fun run() {
        // Requests from a web view that is not a BaseWebView, or without a URL, are dropped.
        val webView = view as? BaseWebView ?: return
        val url = request?.url?.toString() ?: return
        // The request's headers are cached under the URL before the check starts, so the coroutine
        // can find them.
        request.requestHeaders?.let { webView.curUrlDataCache?.commonCache?.keepHeaders(url, it) }
        // The coroutine runs in the tab's own scope, not on the posting thread.
        webView.parseHelper.workScope.launch { InterceptUrlCoroutine(webView, url).invokeSuspend() }
    }
}
