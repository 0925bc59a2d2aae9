/*
 * Opens the helper's dialog only when the cache has no data yet, then always updates the download
 * button from that cache.
 */
package free.video.downloader.converter.music.web.ui

import parse.load.UrlDataCache

internal class UrlDataCacheUpdate(
    private val fragment: WebFragment,
    private val urlDataCache: UrlDataCache,
) {
    suspend fun invoke() {
        val helper = fragment.dialogHelper
        if (urlDataCache.getCacheData().isEmpty()) {
            helper.showDialog(urlDataCache)
        }
        helper.updateDownloadButton(urlDataCache)
    }
}
