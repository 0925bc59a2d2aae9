/*
 * Hosts a single WebView built in code, loads the URL extra in it, and lets back walk the page
 * history before the activity closes.
 */
package com.synerix.android.downloader.privacy.ui.web

import android.os.Bundle
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.appcompat.app.AppCompatActivity

/** Shows the page named by the extra "URL" (policy and terms pages, pushed links). */
class WebViewActivity : AppCompatActivity() {
    private var webView: WebView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val url = intent.getStringExtra("URL")
        // A null or empty URL closes the activity before any WebView is made, so webView stays
        // null and the other methods check it.
        if (url.isNullOrEmpty()) {
            finish()
            return
        }
        val view = WebView(this)
        // A plain WebViewClient makes links that are tapped load inside this WebView instead of
        // going to another app.
        view.webViewClient = WebViewClient()
        setContentView(view)
        webView = view
        view.loadUrl(url)
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        val view = webView
        if (view != null && view.canGoBack()) view.goBack() else super.onBackPressed()
    }

    override fun onDestroy() {
        // Frees the WebView's resources; this is null when onCreate ended early.
        webView?.destroy()
        super.onDestroy()
    }
}
