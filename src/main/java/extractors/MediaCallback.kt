/*
 * Forwards every extracted item into the given cache proxy through addParseInfo, with the flag set
 * to false.
 */
package extractors

import download.DownloadItem
import extract.ExtractedItemCallback
import parse.load.UrlDataCache

class MediaCallback(private val cache: UrlDataCache.AdapterCacheProxy) : ExtractedItemCallback {
    override fun onItem(item: DownloadItem) {
        cache.addParseInfo(item, false)
    }
}
