/*
 * Each invoke returns the process-wide CookieManager, which is the same object every time.
 */
package app.webview

import android.webkit.CookieManager
import functions.Supplier

/** Builds WebViewConfigurator's lazy value: the WebView cookie store, the one it configures. */
class LazyValueInitializer(private val kind: Int) : Supplier {
    override fun invoke(): Any? = CookieManager.getInstance()
}
