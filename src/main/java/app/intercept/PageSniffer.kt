/*
 * cache and urlDataCache are two names for the same field, so a write through either is seen
 * through both.
 */
package app.intercept

import kotlinx.coroutines.CoroutineScope
import parse.load.UrlDataCache

/**
 * Request sniffing state of a tab: the scope its parses run in and the current page's cache.
 */
class PageSniffer(val scope: CoroutineScope) {
    var urlDataCache: UrlDataCache? = null

    var cache: UrlDataCache?
        get() = urlDataCache
        set(value) {
            urlDataCache = value
        }
}
