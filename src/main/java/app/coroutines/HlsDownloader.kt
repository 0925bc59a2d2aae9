/*
 * For each reported entry, parses its playlist on the IO dispatcher and adds every variant item to
 * the shared result set, tagged with the entry's page url, its thumbnail and the data source.
 */
package app.coroutines

import download.DownloadItem
import free.video.downloader.converter.music.web.data.WebMediaModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import parse.hls.HlsPlaylistParser

/** Turns each HLS playlist a page script reported into its variants' items. */
object HlsDownloader {
    suspend fun parseHls(model: WebMediaModel, result: MutableSet<DownloadItem>, dataSource: String, adapter: Boolean) =
        withContext(Dispatchers.IO) {
            // The url is the first media url, else the source url, and entries with neither are
            // skipped; the referer falls back to the page url.
            model.dataList?.forEach { info ->
                val url = info.mediaUrlList.firstOrNull() ?: info.sourceUrl ?: return@forEach
                val items = HlsPlaylistParser(url, info.headerReferer ?: info.fromUrl, info.name, info.duration).parse()
                items?.forEach {
                    it.fromUrl = info.fromUrl
                    it.thumbnailUrl = info.thumbnailUrl
                    it.dataSource = dataSource
                    result.add(it)
                }
            }
        }
}
