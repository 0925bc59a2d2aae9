/*
 * cacheUrl holds cache.url as it was read at construction; it is not read again.
 */
package extractors

import parse.load.UrlDataCache

/** The page cache a YouTube fetch started for, and that page's URL at that moment. */
class DataKeyCache(val cache: UrlDataCache) {
    val cacheUrl: String = cache.url
}
