/*
 * Recognises watch pages of the xvideos, xnxx and jerk24 hosts, scrapes media links from the page
 * HTML, hands them to the matching download task, and later re-fetches a page to renew an expired
 * link. prepareParse first sorts the page: listed home pages and non-video xnxx or jerk24 paths
 * are marked as home and stop there, pages with no set...(...) media call are marked as other, and
 * the rest start one background parse. That parse prefers HLS variants, falls back to the plain
 * low and high MP4 links, and publishes results through findMatchingTask. refreshTaskUrl reads the
 * same calls from freshly fetched HTML and matches them against the task's old URL.
 */
package extractors

import app.media.timeline.AdapterParseHelper
import download.DownloadItem
import extract.CoroutineHelper
import extract.ExtractedItemCallback
import parse.hls.HlsPlaylistParser
import logging.AppLogger
import android.os.Bundle
import app.analytics.AnalyticsParams
import app.analytics.AdapterType
import app.debug.DebugTrace
import app.base.EventAgent as EventReporter
import com.synerix.android.downloader.db.task.NovaTask
import java.util.LinkedHashSet
import java.util.regex.Pattern
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

object XnxxXvideosExtractor : BaseExtractor() {

    // ── Util extras ──────────────

    private fun String.extractSetValues(funcName: String): List<String> {
        // Collects every quoted argument of calls named "set" plus funcName, in document order.
        // The opening quote, single or double, is captured and the value runs up to the next quote
        // of the same kind, so setVideoTitle("a'b") yields a'b. A value can be neither empty nor
        // span lines, because . does not match a newline, and a missing group becomes an empty
        // string.
        val regex = Regex("set$funcName\\s*\\(\\s*(['\"])(?<value>(?:(?!\\1).)+)\\1")
        return regex.findAll(this).map { it.groups["value"]?.value.orEmpty() }.toList()
    }

    // ── Core extraction logic ──────────────────────────────────────────────────

    override fun prepareParse(
        homepage: String,
        updatedHtml: String,
        adapterParseHelper: AdapterParseHelper,
    ) {
        // Exact string comparison: these home pages match only with the scheme and trailing slash
        // written here, so a home URL without the slash falls through to the host checks below.
        when (homepage) {
            "https://www.xvideos.com/",
            "https://www.xvideos2.uk/",
            "https://www.xvideos2.com/",
            "https://www.xvideos3.com/",
            "https://www.xvideos.es/",
            "https://mobile-xvideos.com/",
            "https://www.xvideos-ar.com/",
            "https://www.xvv1deos.com/" -> {
                adapterParseHelper.setParseBtnType("adapter", "nativeBtn", "home")
            }
            else -> {
                // getHost may return null; a null host matches none of the checks and goes on to
                // the media-call scan, like any unlisted host.
                val host = homepage.getHost()
                if (host == "www.txnhh.com"
                    || host == "www.xnxx.com"
                    || host == "www.xnxx.tv"
                    || host == "www.xnxx.es"
                    || host == "www.xnxx3.com"
                    || host == "video.xnxx.com"
                    || host == "www.xnxx2.com"
                    || host == "xnxx.health"
                    || host == "www.xnxx-arabic.com"
                ) {
                    val matcherHomepage = when {
                        homepage.getHost()?.contains("txnhh.com") == true -> {
                            Pattern.compile("https?://(?:video|www)\\.txnhh\\.com/video-?([0-9a-z]+)/")
                        }
                        homepage.getHost() == "xnxx.health" -> Pattern.compile("https?://xnxx\\.health/video-?([0-9a-z]+)/")
                        homepage.getHost() == "www.xnxx-arabic.com" -> Pattern.compile("https?://www\\.xnxx-arabic\\.com/video-?([0-9a-z]+)/")
                        homepage.getHost() == "www.xnxx2.com" -> Pattern.compile("https?://www\\.xnxx2\\.com/video-?([0-9a-z]+)/")
                        else -> {
                            Pattern.compile("https?://(?:video|www)\\.xnxx3?\\.(?:com|tv|es)/video-?([0-9a-z]+)/")
                        }
                    }.matcher(homepage)

                    val vk = if (matcherHomepage.find()) matcherHomepage.group(1) else null
                    if (vk.isNullOrBlank()) {
                        // 检查类型
                        adapterParseHelper.setParseBtnType("adapter", "nativeBtn", "home")
                        return
                    }
                } else if (host == "jerk24.com" && !homepage.startsWith("https://jerk24.com/movie/")) {
                    // 检查类型
                    adapterParseHelper.setParseBtnType("adapter", "nativeBtn", "home")
                    return
                }

                // 检查当前页面类型(播放页面或app引导)
                for (url in listOf("setVideoHLS", "setVideoUrlLow", "setVideoUrlHigh")) {
                    val mediaUrl = updatedHtml.extractCallUrl(url)
                    if (!mediaUrl.isNullOrBlank()) {
                        // onParseStart runs on the calling thread before the launch, so the start
                        // is signalled before any result can arrive.
                        adapterParseHelper.onParseStart(homepage)
                        // Work runs on the IO dispatcher in a fresh MainScope that is neither kept
                        // nor cancelled here; prepareParse returns at once, and results reach the
                        // task only through findMatchingTask below.
                        MainScope().launch(Dispatchers.IO) {
                            try {
                                val infos = ArrayList<DownloadItem>()
                                val duration = updatedHtml.parseOgDuration()

                                // VideoTitle → set via setVideoTitle(...)
                                val titles = updatedHtml.extractSetValues("VideoTitle")
                                // The first setVideoTitle value wins; extractTitle is the fallback
                                // only when that value is missing or blank.
                                var videoTitle = titles.firstOrNull()
                                if (videoTitle.isNullOrBlank()) {
                                    videoTitle = updatedHtml.extractTitle()
                                }
                                // 缩略图
                                var thumbUrl = updatedHtml.getThumbnailUrl()
                                // Thumbnail sources are tried in order: getThumbnailUrl,
                                // setThumbUrl, then setThumbUrl169. setThumbUrl does not match
                                // setThumbUrl169, because the regex needs a bracket right after
                                // the name. The result may stay empty.
                                if (thumbUrl.isBlank()) {
                                    thumbUrl = updatedHtml.extractSetValues("ThumbUrl").firstOrNull().orEmpty()
                                }

                                // 缩略图: 回退到 ThumbUrl169
                                if (thumbUrl.isBlank()) {
                                    thumbUrl = updatedHtml.extractSetValues("ThumbUrl169").firstOrNull().orEmpty()
                                }

                                // setVideoHLS → HLS master m3u8
                                do {
                                    // The do/while(false) block runs once, and break lets it skip
                                    // HLS parsing when the page has no setVideoHLS URL.
                                    val hlsUrl =
                                        updatedHtml.extractCallUrl("setVideoHLS")
                                    if (hlsUrl.isNullOrBlank()) {
                                        break
                                    } else {
                                        AppLogger.v { "0: hls found , $hlsUrl" }
                                    }

                                    // A null result, or one made only of type 3 items, leaves
                                    // infos empty and triggers the MP4 fallback below.
                                    val items = HlsPlaylistParser(hlsUrl, homepage, null, duration).parse()
                                    if (items != null) {
                                        for (item in items) {
                                            item.fileName = "${videoTitle}_${item.quality}.mp4"
                                            item.debugInfo = "link_parse==${homepage.getHost()}"
                                            // Negative sizes are clamped to 0.
                                            if (item.size < 0L) item.size = 0L
                                            item.extractor = "XnxxXvideosExtractor"
                                            item.sourceTag = "dialog_adapter"
                                            val site = homepage.getHost() ?: "unknown"
                                            // The analytics report is sent once per parsed item,
                                            // before the type filter, so skipped type 3 items are
                                            // counted too.
                                            AnalyticsParams.report("server===$site", homepage)
                                            // type 3 items are not offered
                                            if (item.type == 3) {
                                                continue
                                            }
                                            item.thumbnailUrl = thumbUrl
                                            // Items without a positive duration take the page
                                            // duration from parseOgDuration.
                                            if (item.duration <= 0.0f) {
                                                item.duration = duration.toDouble()
                                            }
                                            // Prepending reverses the parser's order: parsed
                                            // [360p, 720p, 1080p] ends up as infos [1080p, 720p,
                                            // 360p].
                                            infos.add(0, item)
                                        }
                                        AppLogger.v { "getddd=${infos.map { it.quality }}" }
                                    }
                                } while (false)

                                // setVideoUrlLow (480p) / setVideoUrlHigh (720p) — 备选
                                if (infos.isEmpty()) {
                                    // Runs only when HLS gave nothing. The qualities are fixed
                                    // labels, 480p and 720p, not read from the stream; if both
                                    // links exist, infos becomes [480p, 720p], and either one may
                                    // be missing.
                                    var lowUrl =
                                        updatedHtml.extractCallUrl("setVideoUrlLow")
                                    if (!lowUrl.isNullOrBlank()) {
                                        AppLogger.v { "1: mp4 found, $lowUrl" }
                                        infos.add(DownloadItem(lowUrl).apply {
                                            quality = "480p"
                                            fileName = "${videoTitle}_480p.mp4"
                                            urls = listOf(lowUrl)
                                            referer = homepage
                                            thumbnailUrl = thumbUrl
                                            this.duration = duration.toDouble()
                                            type = 1
                                            extractor = "XnxxXvideosExtractor"
                                        })
                                    }
                                    var highUrl = updatedHtml.extractCallUrl("setVideoUrlHigh")
                                    if (!highUrl.isNullOrBlank()) {
                                        AppLogger.v { "2: mp4 found, $highUrl" }
                                        infos.add(DownloadItem(highUrl).apply {
                                            quality = "720p"
                                            fileName = "${videoTitle}_720p.mp4"
                                            urls = listOf(highUrl)
                                            referer = homepage
                                            thumbnailUrl = thumbUrl
                                            this.duration = duration.toDouble()
                                            type = 1
                                            extractor = "XnxxXvideosExtractor"
                                        })
                                    }
                                }

                                // An empty default set goes to the matching task, if one is found,
                                // so that task learns the parse ended with nothing.
                                if (infos.isEmpty()) {
                                    findMatchingTask(adapterParseHelper, homepage)?.updateDefault(LinkedHashSet<DownloadItem>())
                                    return@launch
                                }

                                // 插入所有发现的视频
                                DebugTrace.record(AdapterType.ADAPTER, homepage)
                                // Without a matching task the results are dropped.
                                val matchingTask = findMatchingTask(adapterParseHelper, homepage) ?: return@launch
                                // The LinkedHashSet keeps insertion order and drops items that
                                // DownloadItem.equals finds equal. The full list, duplicates
                                // included, still goes to collectItems below.
                                val safeInfos = LinkedHashSet(infos)
                                matchingTask.updateDefault(safeInfos)
                                // Each item the helper hands to the callback is added to the same
                                // task, with false as the second argument.
                                CoroutineHelper.collectItems(infos, object : ExtractedItemCallback {
                                    override fun onItem(item: DownloadItem) {
                                        matchingTask.addParseInfo(item, false)
                                    }
                                })
                            } catch (throwable: Throwable) {
                                // Any failure, including one in the HLS parser, is logged and
                                // answered with an empty default set, as in the empty case.
                                AppLogger.e(throwable) { "handleHtml error" }
                                findMatchingTask(adapterParseHelper, homepage)?.updateDefault(LinkedHashSet<DownloadItem>())
                            }
                        }
                        return
                    }
                }

                // 检查类型
                adapterParseHelper.setParseBtnType("common", "nativeBtn", "other xnxx")
                AppLogger.v { "no media url found" }
            }
        }
    }

    override fun isSupportedUrl(url: String): Boolean {
        val host = url.getHost() ?: return false
        return host.contains("xnxx") ||
                host.contains("txnhh") ||
                host.contains("xvideos") ||
                host == "www.xvv1deos.com" ||
                host.contains("jerk24.com")
    }

    /**
     * 刷新逻辑: 重新抓取页面, 按原 URL 匹配新的播放地址
     */
    override fun refreshTaskUrl(task: NovaTask) {
        // fromUrl is the page to re-fetch; without it nothing changes.
        val referer = task.fromUrl ?: return
        try {
            // When fetchPage returns null the task is left untouched. Every exception below is
            // swallowed, so a failed refresh shows only as unchanged fields and flags.
            val html = fetchPage(referer, null) ?: return
            if (task.isM3u8) {
                val hlsUrl = html.extractCallUrl("setVideoHLS")
                if (!hlsUrl.isNullOrBlank()) {
                    val items = HlsPlaylistParser(hlsUrl, referer).parse()
                    if (items != null) {
                        // 按原 URL 文件名 匹配目标画质
                        val targetBase = task.sourceUrl.split("?").first().split("/").last()
                        val match = items.find {
                            it.url.contains(targetBase)
                        }
                        if (match != null) {
                            AppLogger.v { "refreshTaskUrl: found $match, use it" }
                            task.sourceUrl = match.url
                            task.mediaUrlList = match.mediaUrlList
                            task.encryptKey = match.encryptKey
                            task.encryptionIV = match.encryptionIV
                            task.urlValid = true
                            task.urlExpired = false
                            task.sourceUrlRefreshed = true
                            EventReporter.logEvent(
                                Bundle().apply {
                                    putString("site", referer.getHost())
                                }, "web_download_refreshed_url_start"
                            )
                        }
                    }
                }
            } else {
                // The suffix is everything after the last /videos/ of the URL with the query
                // removed, e.g. .../videos/mp4/1/x.mp4?t=9 gives mp4/1/x.mp4. If /videos/ is
                // absent, the whole query-free URL becomes the suffix and must appear in the new
                // link.
                val videoSufix = task.sourceUrl.split("?").first().split("/videos/").last()
                run {
                    val dataUrl = html.extractCallUrl("setVideoUrlHigh")
                    // The high link is tried first and the low link second; each must contain the
                    // old suffix, so a link to a different file is not taken.
                    if (!dataUrl.isNullOrBlank() && dataUrl.contains(videoSufix)) {
                        AppLogger.v { "refreshTaskUrl: found $dataUrl, use it" }
                        task.sourceUrl = dataUrl
                    } else {
                        val dataUrlBackup = html.extractCallUrl("setVideoUrlLow")
                        if (!dataUrlBackup.isNullOrBlank() && dataUrlBackup.contains(videoSufix)) {
                            AppLogger.v { "refreshTaskUrl: found $dataUrlBackup, use it" }
                            task.sourceUrl = dataUrlBackup
                        } else {
                            // Neither link matched: leaving run skips the flag updates and the
                            // event.
                            return@run
                        }
                    }
                    // The flags are set only after sourceUrl has been replaced, and the event is
                    // logged with the page host.
                    task.urlValid = true
                    task.urlExpired = false
                    task.sourceUrlRefreshed = true
                    EventReporter.logEvent(Bundle().apply {
                        putString("site", referer.getHost())
                    }, "web_download_refreshed_url_start")
                }
            }
        } catch (throwable: Throwable) {
            // ignored
        }
    }
}
