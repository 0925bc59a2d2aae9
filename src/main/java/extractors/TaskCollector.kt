package extractors

import download.DownloadItem
import extract.ExtractedItemCallback
import parse.load.UrlDataCache

/**
 * A callback implementation for collecting extracted results.
 * Adds each extracted item to the target task's current cache.
 *
 * @property task The media task to collect results for.
 */
internal class TaskCollector(private val task: UrlDataCache) : ExtractedItemCallback {
    /**
     * Each item goes into whichever cache is current when this is called, not when the collector
     * was made.
     */
    override fun onItem(item: DownloadItem) {
        // Add the item as a parse info entry in the current cache
        task.getCurrentCache().addParseInfo(item, false)
    }
}
