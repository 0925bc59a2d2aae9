/*
 * Handles a parse result for one site. It marks the cache loaded, adds the items to a shared set,
 * records analytics and publishes the set. An IO coroutine then passes each item to addParseInfo.
 * Each stage checks that timeline.videoId still equals websiteName.
 */
package app.media.timeline

import app.analytics.AnalyticsParams
import download.DownloadItem
import logging.AppLogger
import extract.ExtractedItemCallback
import app.parse.helper.processElements
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import parse.load.UrlDataCache
import java.util.concurrent.CopyOnWriteArraySet

class ParseResultCallback(
    val cache: UrlDataCache,
    private val timeline: ParseTimeline,
    val websiteName: String,
    private val results: CopyOnWriteArraySet<DownloadItem>,
    private val cacheKey: String
) : (Boolean, List<DownloadItem>?) -> Unit {
    override fun invoke(p1: Boolean, p2: List<DownloadItem>?) {
        AppLogger.forest.log(ParseResultMessage(p1, p2))
        cache.currentCache.setLoaded()
        val cacheId = cache.url
        // Stale results stop here, after setLoaded has already run but before the set or analytics
        // are touched.
        if (timeline.videoId != websiteName) return
        val resultsList = results
        p2?.let { mediaItems ->
            resultsList.addAll(mediaItems)
            AnalyticsParams.put(cacheKey, cacheId)
            GlobalScope.launch(Dispatchers.IO) {
                if (timeline.videoId != websiteName) return@launch
                mediaItems.processElements(object : ExtractedItemCallback {
                    override fun onItem(item: DownloadItem) {
                        if (timeline.videoId != websiteName) return
                        cache.currentCache.addParseInfo(item, true)
                    }
                })
            }
        }
        // This does not wait for the IO coroutine. When p2 is null it publishes whatever the set
        // already held.
        cache.currentCache.updateData(resultsList, false)
    }
}
