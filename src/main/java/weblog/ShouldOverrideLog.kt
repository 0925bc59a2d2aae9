/*
 * Formats the line on each invoke, so a null request prints its URL as null.
 */
package weblog

import android.webkit.WebResourceRequest
import functions.Supplier

/** Log line of BaseWebViewClient.shouldOverrideUrlLoading (request form): the answer and the URL. */
class ShouldOverrideLog(private val result: Boolean, private val request: WebResourceRequest?) : Supplier {
    override fun invoke(): Any = "shouldOverrideUrlLoading: $result, url: ${request?.url}"
}
