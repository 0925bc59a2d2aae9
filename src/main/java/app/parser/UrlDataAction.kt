/*
 * A Runnable that calls startParse(true) on the cache given to it, each time it runs.
 */
package app.parser

import parse.load.UrlDataCache

/**
 * Run when sniffing of a request starts to look like media: the page shows "loading".
 */
class UrlDataAction(private val cache: UrlDataCache, private val kind: Int) : Runnable {
    override fun run() = cache.startParse(true)
}
