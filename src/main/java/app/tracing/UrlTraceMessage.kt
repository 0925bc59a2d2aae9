/*
 * Formats the line only when the logger invokes it, with kind printed inside the parentheses.
 */
package app.tracing

/** Log message for an intercepted request url; kind is the call site (2: the page's interceptor). */
class UrlTraceMessage(private val url: String, private val kind: Int) : () -> Any? {
    override fun invoke(): Any? = "WebParentTag:: intercept($kind): url: $url"
}
