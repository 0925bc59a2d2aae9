/*
 * Filters the WebView's requests and, when a page finishes, pushes its body HTML through the
 * bridge to FbHDParseClient.
 */
package com.synerix.android.ump.fb.hd

import android.webkit.CookieManager
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient

class HdWebViewClient(private val client: FbHDParseClient) : WebViewClient() {

    override fun onPageFinished(view: WebView?, url: String?) {
        super.onPageFinished(view, url)
        // Flushing writes cookies to persistent storage before the content is extracted.
        CookieManager.getInstance().flush()
        FbHDParseClient.logger.info(PageFinishedLog(client, url))
        // The script calls onWebContent on a page object named jswc, sending the body's innerHTML,
        // not the whole document.
        view?.evaluateJavascript(
            "(function() {" +
                    "jswc.onWebContent(document.body.innerHTML);" +
                    "})();", null
        )
    }

    override fun shouldInterceptRequest(view: WebView?, url: String?): WebResourceResponse? {
        // Matching is by substring, so "/app.json" contains ".js" and is blocked as well.
        for (item in client.blockedExtensions) {
            if (url != null && url.contains(item)) {
                // An empty response with null MIME type and stream stands in for the blocked
                // resource.
                return WebResourceResponse(null, null, null) // 拦截
            }
        }
        return super.shouldInterceptRequest(view, url)
    }

    private class PageFinishedLog(
        private val client: FbHDParseClient,
        private val message: String?,
    ) : () -> Any {
        override fun invoke(): Any {
            return "onPageFinished: === ${System.currentTimeMillis() - client.startTime}::::$message"
        }
    }
}
