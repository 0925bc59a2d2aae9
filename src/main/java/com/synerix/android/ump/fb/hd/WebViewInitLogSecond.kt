/*
 * Supplies a lazy log line that shows the client's current webView.
 */
package com.synerix.android.ump.fb.hd

class WebViewInitLogSecond(private val client: FbHDParseClient) : () -> Any {
    override fun invoke(): Any = "init: 2222  mWebView: ${client.webView}"
}
