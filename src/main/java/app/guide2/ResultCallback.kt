/*
 * Forwards both sheet callbacks to the helper with the page URL and timeline flag it was built
 * with; both calls pass false as a fixed flag.
 */
package app.guide2

import app.download.ui2.ResultListener
import download.DownloadItem

/** The result sheet's listener: a picked item, or the items the sheet hands over, are downloaded. */
class ResultCallback(
    private val pageUrl: String?,
    private val helper: WebDownloadHelper,
    private val fromTimeline: Boolean
) : ResultListener {
    override fun onListUpdated(newList: ArrayList<DownloadItem>, oldList: List<DownloadItem>) {
        // An empty list starts nothing, and oldList is not consulted.
        if (newList.isNotEmpty()) helper.startDownloads(pageUrl, newList, fromTimeline, false, null)
    }

    override fun onItemSelected(item: DownloadItem, list: List<DownloadItem>) =
        helper.downloadItem(item, list, pageUrl, fromTimeline, false)
}
