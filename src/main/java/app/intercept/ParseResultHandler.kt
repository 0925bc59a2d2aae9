/*
 * Serves one page's cache. Only start does any work. The stream branch calls MediaStreamParser
 * with this same handler as its callback.
 */
package app.intercept

import app.media2.DownloadSource
import app.parse.ParseCallback
import app.stream.MediaStreamParser
import app.stream.StreamType
import download.DownloadItem
import parse.load.UrlDataCache

/**
 * Puts what the sniffing found into the page's commonCache. A stream reported without items
 * (a playlist URL) is read into items first.
 */
class ParseResultHandler(private val cache: UrlDataCache) : ParseCallback {
    /**
     * Nothing is needed when sniffing starts or fails.
     */
    override fun onStart() {}

    override fun onFail() {}

    override fun start(
        isStream: Boolean,
        source: DownloadSource,
        item: DownloadItem?,
        downloadUrl: String,
        headers: HashMap<String, String>,
        downloadKey: String,
    ) {
        // A report with neither an item nor a stream URL is dropped.
        if (item != null) {
            // Added as is, with no duplicate check here.
            cache.commonCache.add(item)
        } else if (isStream && downloadUrl.isNotEmpty()) {
            // Anything other than DASH, OTHERS included, is read as an M3U8 playlist.
            val type = if (source == DownloadSource.DASH) StreamType.DASH else StreamType.M3U8
            MediaStreamParser.parse(this, true, type, null, downloadUrl, headers, "")
        }
    }
}
