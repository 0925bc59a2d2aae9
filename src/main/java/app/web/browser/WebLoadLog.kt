/*
 * Builds the line only when invoked; an error without a message prints "null" in its place.
 */
package app.web.browser

/** Log line of a failed media request: the error and the URL. */
class WebLoadLog(private val kind: Int, private val error: Throwable, private val url: String) : () -> Any? {
    override fun invoke(): Any? = "retryGetMediaLinkInfo, error_msg: ${error.message}, Link is $url"
}
