/*
 * Only calls the cache's finishParse, whatever kind it was built with.
 */
package app.browser

import parse.load.UrlDataCache

/**
 * Run when sniffing of a request ends without media: the page's parse state is settled.
 */
class UrlDataCallback(private val cache: UrlDataCache, private val kind: Int) : Runnable {
    override fun run() = cache.finishParse()
}
