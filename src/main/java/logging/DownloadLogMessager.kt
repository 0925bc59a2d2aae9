package logging

import download.DownloadItem

/** Log text for found download items. */
object DownloadLogMessager {
    /** One line per item: quality, URL and file name. */
    fun getDownloadedVideoList(items: List<DownloadItem>): String =
        items.joinToString("\n", "found ${items.size} video(s):\n") { "[${it.quality}] ${it.url} -> ${it.fileName}" }
}
