/*
 * Applies one fixed set of WebView settings to a BrowserWebView. JavaScript, DOM storage and
 * databases are on, and file and content access are allowed while cross-origin access from file
 * URLs stays off. It also sets a fixed mobile user agent and allows popup windows.
 */
package app.webview

import app.base.BrowserWebView
import util.ArrayUtils
import android.webkit.CookieManager
import android.webkit.WebSettings

object WebViewConfigurator {
    
    val lazyValue = ArrayUtils.lazy(LazyValueInitializer(0))
    
    fun applyWebViewSettings(webView: BrowserWebView) {
        val settings = webView.settings
        
        with(settings) {
            setAllowFileAccessFromFileURLs(false)
            setAllowFileAccess(true)
            setAllowContentAccess(true)
            setAllowUniversalAccessFromFileURLs(false)
            // The value -1 is WebSettings.LOAD_DEFAULT, so normal HTTP cache rules apply.
            cacheMode = -1
            javaScriptEnabled = true
            databaseEnabled = true
            domStorageEnabled = true
            mediaPlaybackRequiresUserGesture = true
            setUseWideViewPort(false)
            setUserAgentString("Mozilla/5.0 (Linux; Android 6.0; Nexus 5 Build/MRA58N) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/96.0.4664.110 Mobile Safari/537.36")
            javaScriptCanOpenWindowsAutomatically = true
            setSupportMultipleWindows(true)
        }
        
        webView.settings.mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
        // Third-party cookies are accepted for this view only, since the call takes the WebView as
        // its target.
        CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true)
    }
}
