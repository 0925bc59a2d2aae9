/*
 * Extracts downloadable MP4 sources from tnaflix.com video pages and refreshes expired source URLs
 * of existing download tasks. prepareParse parses the page HTML on an IO coroutine, builds one
 * DownloadItem per usable source tag, and hands the list to the task that findMatchingTask returns
 * for the page. refreshTaskUrl works synchronously on the caller's thread: it pulls the video id
 * from the task's fromUrl, asks the site's ajax player endpoint for fresh player HTML, and swaps
 * in the source whose file name matches the old one. Both paths catch every Throwable and report
 * it through AppLogger at level 6.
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
import app.analytics.AdapterType
import okhttp3.Request
import org.json.JSONObject
import org.jsoup.Jsoup
import app.media.timeline.AdapterParseHelper
import refresh.RefreshingTaskMessage
import extract.CoroutineHelper
import extract.ExtractedItemCallback
import app.debug.DebugTrace
import java.util.regex.Pattern

object TnaflixExtractor : BaseExtractor() {

    override fun isSupportedUrl(url: String): Boolean {
        val host = UrlUtils.getHost(url) ?: return false
        return host.contains("tnaflix.com")
    }

    override fun getReferer(url: String): String {
        return if (url == "https://www.tnaflix.com/" || url == "https://m.tnaflix.com/") {
            ""
        } else {
            "video[id=video-player]"
        }
    }

    override fun prepareParse(url: String, html: String, parseHelper: AdapterParseHelper) {
        // Home pages hold no single video, so only the button type is set and no parsing starts.
        if (url == "https://www.tnaflix.com/" || url == "https://m.tnaflix.com/") {
            parseHelper.setParseBtnType("adapter", "nativeBtn", "home")
            return
        }

        // A new MainScope is created on every call; the work runs on Dispatchers.IO, and
        // prepareParse returns before parsing finishes.
        val scope = MainScope()
        scope.launch(Dispatchers.IO) {
            var videoItems: ArrayList<DownloadItem> = arrayListOf()
            try {
                val document = Jsoup.parse(html)
                val videoElement = document.selectFirst("video[id=video-player]")
                if (videoElement != null) {
                    val sourceElements = videoElement.getElementsByTag("source")

                    val title = extractVideoTitle(html)
                    val posterUrl = extractPosterUrl(html)

                    // A missing or non-numeric data-duration attribute makes toFloat throw, which
                    // runCatching turns into 0f.
                    val duration = kotlin.runCatching {
                        videoElement.attr("data-duration").toFloat()
                    }.getOrNull() ?: 0f

                    val message = DurationSummaryLogMessage(duration, title, posterUrl)
                    AppLogger.log(message)

                    for (source in sourceElements) {
                        val videoUrl = source.attr("src")
                        // Quality is the size attribute plus "p", so size "720" gives "720p" and a
                        // file name like "Title_720p.mp4".
                        val quality = source.attr("size") + "p"
                        val type = source.attr("type")

                        // Only MP4 sources with a fixed size are kept; a size such as "auto" would
                        // yield "autop" and is skipped.
                        if (type == "video/mp4" && !quality.contains("auto", ignoreCase = true)) {
                            videoItems.add(DownloadItem(videoUrl).apply {
                                updateFileName("${title}_$quality.mp4")
                                thumbnail = posterUrl
                                this.quality = quality
                                downloadUrls = mutableListOf(videoUrl)
                                pageUrl = url
                                this.duration = duration.toDouble()
                                sourceType = 1
                            })
                        }
                    }
                }

                // With no items, nothing is reported and no task is touched.
                if (videoItems.isNotEmpty()) {
                    DebugTrace.record(AdapterType.ADAPTER, url)
                    val task = findMatchingTask(parseHelper, url)
                    // No task for this page means the items are dropped without any log.
                    if (task == null) {
                        return@launch
                    }
                    // onParseStart runs before the items are stored; the full list is set on the
                    // task first, then each item is passed again through collectItems with false.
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
        AppLogger.log(RefreshingTaskMessage(task, 1))

        // A task without a page URL cannot be refreshed, so it returns before any network work.
        val referer = task.fromUrl ?: return

        try {
            val pattern = Pattern
                .compile("https://www.tnaflix.com/.*/video(\\d+)")
            val matcher = pattern.matcher(referer)
            val videoId = if (matcher.find()) {
                matcher.group(1)
            } else {
                null
            }

            AppLogger.log(TnaflixVideoIdMessage(videoId, 0))

            if (videoId.isNullOrBlank()) {
                return
            }

            val apiUrl = "https://www.tnaflix.com/ajax/video-player/$videoId"
            val request = Request.Builder().apply {
                url(apiUrl)
                // The request carries the cookies stored for the page, the page itself as Referer
                // and an XMLHttpRequest marker header.
                header("Cookie", getCookies(referer))
                header("Referer", referer)
                header("x-requested-with", "xmlhttprequest")
            }.build()

            val response = httpClient.newCall(request).execute()
            AppLogger.log(TnaflixResponseMessage(response, 0))

            // Failed responses are closed here; on success, ResponseBody.string() reads and closes
            // the body.
            if (!response.isSuccessful) {
                response.close()
                return
            }

            val body = response.body!!.string()
            val json = JSONObject(body)
            // getBoolean and getString throw on a missing key, which lands in the catch below.
            if (!json.getBoolean("success")) {
                return
            }

            val html = json.getString("html")

            val doc = Jsoup.parse(html)
            val firstVideoElement = doc.getElementsByTag("video").firstOrNull()
            val sources = firstVideoElement?.getElementsByTag("source") ?: emptyList()

            // Last path segment of the current source url, without its query
            val videoName = task.sourceUrl.split("?").first().split("/").last()

            // The first source whose URL contains the old file name wins; if none match, the task
            // keeps its old URL and flags and no event is sent.
            for (source in sources) {
                val url = source.attr("src")

                if (url.contains(videoName)) {
                    AppLogger.log(TnaflixRefreshedMessage(url, 0))
                    // These four fields together mark the task as holding a fresh, usable URL
                    // before the analytics event is sent.
                    task.sourceUrl = url
                    task.isUrlValid = true
                    task.isUrlExpired = false
                    task.isSourceUrlRefreshed = true
                    EventAgent.logEvent(
                        Bundle().apply {
                            putString("site", UrlUtils.getHost(referer))
                        },
                        "web_download_refreshed_url_start"
                    )
                    return
                }
            }

        } catch (throwable: Throwable) {
            if (AppLogger.isEnabled(6)) {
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
