/*
 * Checks whether a page comes from one supported host and pulls video links out of its HTML for
 * the adapter pipeline. It also finds fresh links for saved download tasks whose links have
 * expired. prepareParse runs on an IO coroutine and first reads a <video> element on the page. If
 * the page has none, it fetches the first iframe's page through fetchPageHtml and scans that
 * page's <source> tags. It expands any HLS playlist with HlsPlaylistParser into one item per
 * quality. The collected items go into the task cache that findMatchingTask returns.
 * refreshTaskUrl follows the same lookup path and matches new links against the task's stored
 * sourceUrl.
 */
package extractors

import app.analytics.AdapterType
import app.analytics.AnalyticsParams
import android.os.Bundle
import app.base.EventAgent
import app.base.UrlUtils
import app.media.timeline.AdapterParseHelper
import com.synerix.android.downloader.db.task.NovaTask
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import logging.AppLogger
import logging.DownloadLogMessager
import download.DownloadItem
import okhttp3.Request
import org.jsoup.Jsoup
import parse.hls.HlsPlaylistParser
import extract.CoroutineHelper
import extract.ExtractedItemCallback
import app.debug.DebugTrace
import java.io.IOException

/**
 * 解析网站https://fngml.com/上的视频
 */
object FngmlExtractor : BaseExtractor() {

    /**
     * Compares the extracted host with one literal by exact equality, so any other host string,
     * including one with a subdomain prefix, is rejected.
     */
    override fun isSupportedUrl(url: String): Boolean {
        return UrlUtils.extractHost(url) == "fngml.com"
    }

    override fun prepareParse(pageUrl: String, html: String, adapterParseHelper: AdapterParseHelper) {
        // The site root gets only a native button type and is not parsed. Because the comparison
        // is exact, a root URL without the trailing slash goes on to parsing.
        if (pageUrl == "https://fngml.com/") {
            adapterParseHelper.setParseBtnType("adapter","nativeBtn","home")
            return
        }
        // The work runs in a new MainScope coroutine on the IO dispatcher, so this method returns
        // at once and the network fetch stays off the main thread. Results arrive later through
        // adapterParseHelper and the task cache.
        MainScope().launch(Dispatchers.IO) {
            try {
                val downloadItemList = arrayListOf<DownloadItem>()
                val doc = Jsoup.parse(html)
                val title = extractTitle(html)
                val duration = parseDuration(html)
                val thumbnailUrl = getThumbnailUrl(html)
                AppLogger.d { "duration:$duration,title:$title,thumbnailUrl:$thumbnailUrl" }
                val videoElement = doc.getElementsByTag("video").getOrNull(0)
                // 仅当m3u8地址来自vid.xvideos-cdn.com时已提前addUrl
                var handleByAdapter = false
                if (videoElement != null) {
                    val sourceTagsList = videoElement.getElementsByTag("source")
                    // Only a lone <source> child is used. With zero or several sources, the direct
                    // path yields no item.
                    val videoSourceElement =
                        if (sourceTagsList.size == 1) sourceTagsList[0] else null
                    if (videoSourceElement != null) {
                        val videoUrl = videoSourceElement.attr("src")
                        val videoType = videoSourceElement.attr("type")
                        if (videoUrl.isNotBlank() && videoType == "video/mp4") {
                            val downloadItem = DownloadItem(videoUrl).apply {
                                fileName = "$title.mp4"
                                thumbnail = thumbnailUrl
                                mediaUrlList = mutableListOf(videoUrl)
                                sourcePageUrl = pageUrl
                                videoDuration = duration
                                type = 1
                            }
                            downloadItemList.add(downloadItem)

                            AppLogger.d {
                                "videoUrl:$videoUrl"
                            }
                        }
                    }
                } else {
                    // With no <video> on the page, the first iframe's src is fetched with the
                    // page's cookies and Referer. If there is no iframe, the src is null and
                    // fetchPageHtml returns null, so nothing is added.
                    val iframeElements = doc.getElementsByTag("iframe")
                    val iframeElement = iframeElements.getOrNull(0)
                    val iframeSrc = iframeElement?.attr("src")
                    val videoDiv =
                        fetchPageHtml(pageUrl, iframeSrc)
                    if (!videoDiv.isNullOrBlank()){
                        val doc = Jsoup.parse(videoDiv)
                        val videoElement = doc.getElementsByTag("video").getOrNull(0)
                        val sourceTagsList = videoElement?.getElementsByTag("source") ?: emptyList()
                        var hasParseVideo = false
                        for (source in sourceTagsList) {
                            val videoType = source.attr("type")
                            val videoUrl = source.attr("src")
                            // A source counts as HLS when its URL contains ".m3u8" or its type is
                            // the HLS MIME type. For example, "a/b.m3u8?x=1" matches on its URL
                            // alone.
                            if (videoUrl.contains(".m3u8") || videoType == "application/x-mpegURL"){
                                AppLogger.d { "m3u8 videoUrl:$videoUrl" }

                                // For this one CDN host, the parse start is announced before the
                                // playlist is parsed. handleByAdapter then stops a second
                                // announcement after the cache lookup.
                                if (videoUrl.contains("vid.xvideos-cdn.com")){
                                    adapterParseHelper.onParseStart(pageUrl)
                                    handleByAdapter = true
                                }

                                //解析m3u8地址，获取分辨率列表
                                val hlsList = HlsPlaylistParser(videoUrl, pageUrl).parse()
                                // A null playlist skips this source. A non-empty one discards the
                                // mp4 items gathered so far, so only HLS variants remain.
                                hlsList?.let {
                                    if (it.isNotEmpty()) {
                                        downloadItemList.clear()
                                        hasParseVideo = true
                                    }
                                    it.forEach { item ->
                                        item.fileName =
                                            "${title}_${item.quality}.mp4"
                                        item.debugInfo =
                                            "link_parse==${UrlUtils.extractHost(pageUrl)}"
                                        // Negative sizes, such as an unknown length, are clamped
                                        // to zero.
                                        if (item.fileSize < 0) {
                                            item.fileSize = 0
                                        }
                                        item.extractorName = FngmlExtractor::class.simpleName
                                        item.source = "dialog_adapter"
                                        AnalyticsParams["server===fngml"] = pageUrl
                                        // Items of type 3 are renamed and tagged but never added.
                                        // Each kept item is inserted at index 0, so the list ends
                                        // up in the reverse of parse order.
                                        if (item.type != 3){
                                            item.thumbnail = thumbnailUrl
                                            downloadItemList.add(0, item)
                                        }
                                    }
                                    AppLogger.d {
                                        DownloadLogMessager.getDownloadedVideoList(downloadItemList)
                                    }
                                }
                            }

                            // Once HLS variants have been added, the loop stops and ignores later
                            // sources. An empty or null playlist lets it continue.
                            if (hasParseVideo){
                                break
                            }

                            // This check also runs for sources that were tried as HLS but gave no
                            // variants, though their type is usually not mp4.
                            if (videoUrl.isNotBlank() && videoType == "video/mp4") {
                                // 非m3u8视频，根据标题获取分辨率
                                val quality =
                                    if (source.attr("title") == "low") "480p" else "720p"
                                val downloadItem = DownloadItem(videoUrl).apply {
                                    fileName = "${title}_${quality}.mp4"
                                    thumbnail = thumbnailUrl
                                    mediaUrlList = mutableListOf(videoUrl)
                                    this.quality = quality
                                    sourcePageUrl = pageUrl
                                    videoDuration = duration
                                    type = 1
                                    extractorName = FngmlExtractor::class.simpleName
                                }
                                downloadItemList.add(downloadItem)
                            }
                        }
                    }
                }


                // If nothing was found, no parse start is signalled and no cache is touched.
                if (downloadItemList.isEmpty()) {
                    return@launch
                }
                DebugTrace.record(AdapterType.ADAPTER, pageUrl)
                // If no task matches the page, the coroutine ends quietly. For the CDN host,
                // onParseStart has already been called by this point.
                val urlCache =
                    findMatchingTask(adapterParseHelper, pageUrl) ?: return@launch
                if (!handleByAdapter){
                    adapterParseHelper.onParseStart(pageUrl)
                }
                // The default set collapses duplicate items by DownloadItem equality. The full
                // list, duplicates included, is then fed item by item through collectItems.
                urlCache.updateDefault(downloadItemList.toSet())

                CoroutineHelper.collectItems(downloadItemList, object : ExtractedItemCallback {
                    override fun onItem(item: DownloadItem) {
                        urlCache.addParseInfo(item, false)
                    }
                })
            } catch (e: Throwable) {
                // Any Throwable is logged and swallowed, including an IOException or a bad iframe
                // URL from fetchPageHtml, so the caller sees no result.
                AppLogger.e(e) { "handleHtml error" }
            }
        }
    }

    /**
     * 获取iframe页面的HTML
     */
    @Throws(IOException::class)
    fun fetchPageHtml(
        pageUrl: String,
        iframeSrc: String?
    ): String? {
        // A null or blank src returns null without making a request.
        if (iframeSrc.isNullOrBlank()) {
            return null
        }

        // The src is used as the URL unchanged, so it must be an absolute http(s) URL. Otherwise
        // Request.Builder.url throws, and both callers catch that.
        val request = Request.Builder()
            .url(iframeSrc)
            .header("Cookie", getCookies(pageUrl))
            .header("Referer", pageUrl)
            .build()
        val response = httpClient.newCall(request).execute()
        // On success, string() reads the body and closes it. On failure, the response is closed
        // explicitly.
        if (response.isSuccessful) {
            val html = response.body!!.string()
            // A blank body returns null, the same as a failed request.
            if (html.isNotBlank()) {
                return html
            }
        } else {
            response.close()
        }
        return null
    }

    /**
     * Re-fetches the task's page and looks for a fresh URL of the same kind as the task, either a
     * direct mp4 or an HLS variant. A task with no fromUrl, or whose page cannot be fetched, is
     * left unchanged.
     */
    override fun refreshTaskUrl(task: NovaTask) {
        AppLogger.d { "refreshTaskUrl task:$task" }
        val url = task.fromUrl ?: return
        try {
            var sourceUrlRefreshed = false
            val html = fetchPage(url, null) ?: return
            val doc = Jsoup.parse(html)
            val videoElement = doc.getElementsByTag("video").getOrNull(0)
            if (videoElement != null) {
                val sources = videoElement.getElementsByTag("source")
                val source = if (sources.size == 1) sources[0] else null
                if (source != null) {
                    val videoUrl = source.attr("src")
                    val videoType = source.attr("type")
                    if (videoUrl.isNotBlank() && videoType == "video/mp4") {
                        // The direct-video path only updates tasks that are not HLS.
                        if (!task.isM3u8) {
                            task.sourceUrl = videoUrl
                            sourceUrlRefreshed = true
                            AppLogger.d { "refreshedUrl:$videoUrl" }
                        }
                    }
                }
            } else {
                val iframeElements = doc.getElementsByTag("iframe")
                val iframeElement = iframeElements.getOrNull(0)
                val iframeSrc = iframeElement?.attr("src")

                val videoDiv = fetchPageHtml(url, iframeSrc)
                if (!videoDiv.isNullOrBlank()) {
                    val doc = Jsoup.parse(videoDiv)
                    val videoElement = doc.getElementsByTag("video").getOrNull(0)
                    val sources = videoElement?.getElementsByTag("source") ?: emptyList()
                    for (source in sources) {
                        val videoType = source.attr("type")
                        val videoUrl = source.attr("src")
                        if (task.isM3u8 && (videoUrl.contains(".m3u8") || videoType == "application/x-mpegURL")) {
                            AppLogger.d { "refreshedUrl_m3u8:$videoUrl" }
                            val hlsList = HlsPlaylistParser(videoUrl, url).parse()
                            hlsList?.let {

                                val targetM3U8Id = task.sourceUrl.split("?").first().split("/").last()
                                val matchedQualityVVSInfo = hlsList.find {
                                    it.url.contains(targetM3U8Id)
                                }
                                matchedQualityVVSInfo?.let {
                                    AppLogger.d {
                                        DownloadLogMessager.getDownloadedVideoList(
                                            listOf(it)
                                        )
                                    }
                                    // The matched variant's URL, segment list and encryption key
                                    // and IV replace the task's values together, so they stay
                                    // consistent with one playlist.
                                    task.sourceUrl = it.url
                                    task.mediaUrlList = it.mediaUrlList
                                    task.encryptKey = it.encryptKey
                                    task.encryptionIV = it.encryptionIV
                                    sourceUrlRefreshed = true
                                }
                            }

                        }
                        //不一定是m3u8地址，也可能是直链
                        val videoFragment = task.sourceUrl.split("?").first().split("/videos/").last()
                        // The fragment is what follows "/videos/" once the query is removed. For
                        // example, ".../videos/abc/1.mp4?t=9" gives "abc/1.mp4". Without
                        // "/videos/", the whole URL minus its query must be contained.
                        if (!task.isM3u8 && videoUrl.contains(videoFragment)){
                            AppLogger.d { "refreshedUrl_link:$videoUrl" }
                            task.sourceUrl = videoUrl
                            sourceUrlRefreshed = true
                        }

                        // The first refreshed source ends the scan.
                        if (sourceUrlRefreshed){
                            break
                        }
                    }
                }
            }
            // The validity flags are reset, and an event carrying only the site host is logged,
            // only when a URL was refreshed. Failures show up only in the error log below.
            if (sourceUrlRefreshed) {
                task.urlValid = true
                task.urlExpired = false
                task.sourceUrlRefreshed = true

                val bundle = Bundle()
                bundle.putString("site", UrlUtils.extractHost(url))
                EventAgent.logEvent(bundle, "web_download_refreshed_url_start")
            }
        } catch (e: Throwable) {
            AppLogger.e(e) { "refreshExpiredUrl error" }
        }
    }

}
