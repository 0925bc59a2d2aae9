/*
 * Extracts the video URL from tubev.sex pages and refreshes expired source URLs of existing
 * download tasks. prepareParse reads the first video tag with a src attribute out of the raw HTML
 * on an IO coroutine and hands at most one DownloadItem to the task found by findMatchingTask.
 * refreshTaskUrl runs synchronously: it fetches the task's page, reads data attributes from its
 * first video element, picks one of two API endpoints from them and takes a new source URL from
 * the JSON reply. Home and category pages are recognised by isTubevUrl, and every Throwable in
 * either path is logged at level 6 and swallowed.
 */
package extractors

import android.os.Bundle
import app.base.EventAgent
import app.base.UrlUtils
import com.synerix.android.downloader.db.task.NovaTask
import download.DownloadItem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import logging.AppLogger
import logging.TubevRefreshingTaskMessage
import logging.TubevVideoNameMessage
import app.analytics.AdapterType
import okhttp3.Request
import org.json.JSONObject
import org.jsoup.Jsoup
import app.media.timeline.AdapterParseHelper
import extract.CoroutineHelper
import extract.ExtractedItemCallback
import app.debug.DebugTrace

object TubevSexExtractor : BaseExtractor() {

    /**
     * True for the home page and any categories listing, with or without www; a null URL gives
     * false, since both startsWith results are compared against true.
     */
    private fun isTubevUrl(url: String?): Boolean =
        url == "https://www.tubev.sex/" || url?.startsWith("https://www.tubev.sex/categories/") == true
            || url == "https://tubev.sex/" || url?.startsWith("https://tubev.sex/categories/") == true

    /**
     * Substring match on the host, so any subdomain is accepted; an unreadable host is rejected.
     */
    override fun isSupportedUrl(url: String): Boolean {
        val host = UrlUtils.getHost(url) ?: return false
        return host.contains("tubev.sex")
    }

    override fun getReferer(url: String): String {
        return if (isTubevUrl(url)) {
            ""
        } else {
            "video[src]"
        }
    }

    override fun prepareParse(url: String, html: String, parseHelper: AdapterParseHelper) {
        // Home and category listings get the home button type and no parse.
        if (isTubevUrl(url)) {
            parseHelper.setParseBtnType("adapter", "nativeBtn", "home")
            return
        }

        MainScope().launch(Dispatchers.IO) {
            try {
                val videoItems = arrayListOf<DownloadItem>()

                val videoUrl = Regex("<video[^>]+src=\"([^\"]+)\"").find(html)?.groupValues?.getOrNull(1)
                if (!videoUrl.isNullOrBlank()) {
                    val duration = extractDuration(html)
                    val posterUrl = extractCoverUrl(html)
                    val title = extractVideoTitle(html)
                    AppLogger.log(DurationPosterUrlMessage(duration, posterUrl, videoUrl))
                    videoItems.add(DownloadItem(videoUrl).apply {
                        // The file name has no quality suffix, as at most one URL is found here.
                        updateFileName("$title.mp4")
                        thumbnail = posterUrl
                        downloadUrls = mutableListOf(videoUrl)
                        pageUrl = url
                        this.duration = duration.toDouble()
                        sourceType = 1
                        extractorName = "TubevSexExtractor"
                    })
                }

                if (videoItems.isNotEmpty()) {
                    DebugTrace.record(AdapterType.ADAPTER, url)
                    val task = findMatchingTask(parseHelper, url)
                    // No task for this page means the item is dropped without any log.
                    if (task == null) {
                        return@launch
                    }
                    // onParseStart runs before the item is stored, then the item is passed again
                    // through collectItems with false.
                    parseHelper.onParseStart(url)
                    task.updateItems(videoItems.toList())

                    CoroutineHelper.collectItems(videoItems, object : ExtractedItemCallback {
                        override fun onItem(item: DownloadItem) {
                            task.updateItem(item, false)
                        }
                    })
                }
            } catch (throwable: Throwable) {
                // The message is built once, as soon as one tree accepts error logs
                if (AppLogger.isEnabled(6)) {
                    // Trees visited before the first one that accepts level 6 receive a null
                    // message.
                    var logMessage: String? = null
                    for (tree in AppLogger.trees) {
                        if (logMessage == null && tree.isLoggable(6)) {
                            logMessage = "handleHtml error"
                        }
                        tree.log(6, logMessage, throwable)
                    }
                }
            }
        }

    }

    override fun refreshTaskUrl(task: NovaTask) {
        AppLogger.log(TubevRefreshingTaskMessage(task, 2))

        val referer = task.fromUrl ?: return

        try {
            // M3U8 tasks are left unchanged; only direct file URLs are refreshed here.
            if (task.isM3u8) {
                return
            }

            // A page that cannot be fetched or has no video element ends the refresh without
            // changes.
            val html = fetchPage(referer, null) ?: return
            val doc = Jsoup.parse(html)
            val videoElement = doc.getElementsByTag("video").firstOrNull() ?: return

            val dataSource = videoElement.attr("data-source")
            val dataSourceId = videoElement.attr("data-source_id")
            val dataShape = videoElement.attr("data-sid")
            val dataId = videoElement.attr("data-id")

            // Sources other than "xvideos.com" are looked up by data-id on getsrc; the others go
            // to getlink by data-source_id, with data-sid appended only when it parses to a
            // positive number, e.g. " 3 " gives /getlink/<id>/3 while "x" falls back to 0 and is
            // dropped. The _t timestamp makes each request URL differ.
            val apiUrl = if (dataSource != "xvideos.com") {
                "https://www.tubev.sex/getsrc/$dataId?_t=${System.currentTimeMillis()}"
            } else {
                val shape = try {
                    dataShape.trim().toInt()
                } catch (throwable: Throwable) {
                    0
                }
                if (shape > 0) {
                    "https://www.tubev.sex/getlink/$dataSourceId/$shape?_t=${System.currentTimeMillis()}"
                } else {
                    "https://www.tubev.sex/getlink/$dataSourceId?_t=${System.currentTimeMillis()}"
                }
            }

            val request = Request.Builder().apply {
                url(apiUrl)
                header("Cookie", getCookies(referer))
                // The Referer is always the site root, not the task's page.
                header("Referer", "https://www.tubev.sex/")
            }.build()

            val response = httpClient.newCall(request).execute()
            if (!response.isSuccessful) {
                response.close()
                return
            }

            val body = response.body!!.string()
            val json = JSONObject(body)
            // getString throws when the reply has no url key, ending in the catch below.
            val urlStr = json.getString("url")

            // split always returns at least one element, so urlList[0] below is always present.
            val urlList = urlStr.split("|")

            var isFound = false

            if (urlList.size > 1) {
                // Part of the current source url after "/videos/", without its query
                val videoName = task.sourceUrl.split("?").first().split("/videos/").last()

                AppLogger.log(TubevVideoNameMessage(videoName, 1))

                // The loop does not stop at a match, so the last matching URL in the list is the
                // one kept.
                for (url in urlList) {
                    if (url.contains(videoName)) {
                        AppLogger.log(TubevRefreshedUrlMessage(url, 1))
                        task.sourceUrl = url
                        isFound = true
                    }
                }
            } else {
                // With one entry no name check is done and that entry replaces the source URL as
                // is.
                AppLogger.log(TubevUrlListMessage(urlList, 1))
                // 仅有一个链接的情况
                task.sourceUrl = urlList[0]
                isFound = true
            }


            // If no list entry matched, the task flags stay unchanged and no event is sent.
            if (isFound) {
                task.isUrlValid = true
                task.isUrlExpired = false
                task.isSourceUrlRefreshed = true
                EventAgent.logEvent(
                    Bundle().apply {
                        putString("site", UrlUtils.getHost(referer))
                    },
                    "web_download_refreshed_url_start"
                )
            }
        } catch (throwable: Throwable) {
            if (AppLogger.isEnabled(6)) {
                // As in prepareParse, trees before the first one accepting level 6 get a null
                // message.
                var logMessage: String? = null
                for (tree in AppLogger.trees) {
                    if (logMessage == null && tree.isLoggable(6)) {
                        logMessage = "refreshExpiredUrl error"
                    }
                    tree.log(6, logMessage, throwable)
                }
            }
        }
    }
}
