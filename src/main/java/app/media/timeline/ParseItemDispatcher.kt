/*
 * Item callback that hands each received item to the current cache's addParseInfo with a false
 * flag.
 */
package app.media.timeline

import download.DownloadItem
import extract.ExtractedItemCallback
import parse.load.UrlDataCache

class ParseItemDispatcher(private val cache: UrlDataCache) : ExtractedItemCallback {
    override fun onItem(item: DownloadItem) {
        cache.currentCache.addParseInfo(item, false)
    }
}
