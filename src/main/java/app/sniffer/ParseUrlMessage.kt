/*
 * Lazy log text pairing a sniffed request url with the url it is parsed as.
 */
package app.sniffer

/** Log message for a request url about to be parsed under its normalized form. */
class ParseUrlMessage(private val url: String, private val parseUrl: String) : () -> Any? {
    override fun invoke(): Any? = "WebParentTag:: parse url: $url, as: $parseUrl"
}
