/*
 * Reads the cache's tag and url count only when the logger invokes it, so the count is the one at
 * logging time.
 */
package app.urldata

import parse.load.UrlDataCache

/** Log message written before a request url goes to the page's common (sniffing) parse. */
class CommonParseLogMessage(private val cache: UrlDataCache, private val url: String) : () -> Any? {
    override fun invoke(): Any? =
        "WebParentTag:: commonParse: ${cache.cacheTag}: urls: ${cache.commonCache.urls.size}, url: $url"
}
