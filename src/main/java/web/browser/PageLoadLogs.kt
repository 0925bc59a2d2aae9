/*
 * Builds the text of the browser's page-load log lines. Each class keeps the values from one
 * WebView callback and formats them into one line each time invoke runs, not when the object is
 * built. Null values print as null through the string templates.
 */
package web.browser

import android.webkit.WebResourceError
import android.webkit.WebResourceResponse
import android.webkit.WebView
import functions.Supplier

/** BaseWebViewClient's page-load log lines. */
class PageFinishedLog(private val kind: Int, private val client: Any?, private val url: String?) : Supplier {
    override fun invoke(): Any = "onPageFinished: $url"
}

class PageStartedLog(private val url: String?, private val view: WebView?) : Supplier {
    override fun invoke(): Any = "onPageStarted: $url"
}

class ReceivedErrorLog(private val error: WebResourceError?, private val view: WebView?) : Supplier {
    /**
     * The code and description come from the error, but the URL is read from the view when invoke
     * runs, not taken from the failed request.
     */
    override fun invoke(): Any = "onReceivedError: ${error?.errorCode} ${error?.description} url: ${view?.url}"
}

class HttpErrorLog(private val kind: Int, private val response: WebResourceResponse?, private val view: WebView?) :
    Supplier {
    override fun invoke(): Any = "onReceivedHttpError: ${response?.statusCode} url: ${view?.url}"
}

class ShouldOverrideUrlLog(private val result: Boolean, private val url: String?) : Supplier {
    override fun invoke(): Any = "shouldOverrideUrlLoading: $result, url: $url"
}
