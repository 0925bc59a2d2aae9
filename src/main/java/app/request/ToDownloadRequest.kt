/*
 * Puts sourceUrl into an empty mediaUrlList, changing the item, and returns it alone in a list.
 */
package app.request

import download.DownloadItem

/** The list NovaDownloader.download takes: the item, and its separate audio track after it. */
fun DownloadItem.toDownloadRequest(): List<DownloadItem> {
    if (mediaUrlList.isEmpty()) mediaUrlList.add(sourceUrl)
    return listOf(this)
}
