/*
 * Captures the items, the stats bean, the helper and the page URL when created. Invoking it later
 * hands them to downloadMedia with true as the last flag.
 */
package app.guide2

import android.content.Context
import com.synerix.android.downloader.bean.DownloadStatsBean
import download.DownloadItem

/** The confirm action of the before-download dialog: downloads the items with ad placement. */
class BrowserWebView(
    val context: Context,
    private val items: List<DownloadItem>,
    private val statsBean: DownloadStatsBean,
    private val helper: WebDownloadHelper,
    private val url: String?
) : () -> Unit {
    override fun invoke() = helper.downloadMedia(items, url, statsBean, true)
}
