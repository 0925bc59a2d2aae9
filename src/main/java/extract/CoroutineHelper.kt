/*
 * Fills in missing sizes of found items and passes each item to a callback. collectItems loops on
 * an IO thread and calls contentLength for each eligible item. Items are handled one after
 * another, and each HEAD request waits up to ten seconds to connect and ten to read. The callback
 * runs on that IO thread.
 */
package extract

import download.DownloadItem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.net.HttpURLConnection
import java.net.URL

/** Loads the details of found media items, then hands each one on. */
object CoroutineHelper {

    /**
     * For each item in turn: a plain media file (not HLS or DASH) whose size is unknown gets it
     * from a HEAD request with the item's headers; then the callback hears of the item. A failed
     * request leaves the item as it was, and the callback still hears of it.
     */
    suspend fun collectItems(items: Collection<DownloadItem>, callback: ExtractedItemCallback) {
        withContext(Dispatchers.IO) {
            for (item in items) {
                // Example: a plain file with size 0 that gets a 200 reply of length 5000 ends with
                // totalSize 5000.
                if (item.totalSize <= 0 && !item.m3u8 && !item.dash) {
                    runCatching { contentLength(item) }.getOrNull()?.let { item.totalSize = it }
                }
                callback.onItem(item)
            }
        }
    }

    private fun contentLength(item: DownloadItem): Long? {
        val url = item.mediaUrlList.firstOrNull() ?: item.sourceUrl
        val connection = URL(url).openConnection() as HttpURLConnection
        try {
            connection.requestMethod = "HEAD"
            connection.connectTimeout = 10_000
            connection.readTimeout = 10_000
            // Referer and User-Agent are set after the map, so they replace entries of the same
            // name from it.
            item.headerMap?.forEach { (name, value) -> connection.setRequestProperty(name, value) }
            item.headerReferer?.let { connection.setRequestProperty("Referer", it) }
            item.headerUserAgent?.let { connection.setRequestProperty("User-Agent", it) }
            // contentLengthLong is -1 when the length is unknown. That value, a non-2xx code, or a
            // length of 0 gives null.
            return connection.contentLengthLong.takeIf { connection.responseCode in 200..299 && it > 0 }
        } finally {
            connection.disconnect()
        }
    }
}
