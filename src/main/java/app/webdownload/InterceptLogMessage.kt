/*
 * Builds the line only when invoked, reading the page url from the cache at that moment; kind is
 * printed in parentheses.
 */
package app.webdownload

import parse.load.UrlDataCache

/** Log message for a request url that passed the extractors and goes on to the sniffer (kind 1). */
class InterceptLogMessage(private val kind: Int, private val url: String, private val cache: UrlDataCache) : () -> Any? {
    override fun invoke(): Any? = "WebParentTag:: sniff($kind): url: $url, page: ${cache.url}"
}
