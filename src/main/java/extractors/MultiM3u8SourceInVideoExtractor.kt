/*
 * Builds download items from the HLS playlists listed as source entries of a page's first video
 * element, and refreshes expired playlist URLs on existing tasks. prepareParse works on the IO
 * dispatcher. It keeps only m3u8 sources whose label contains "auto" and expands each one through
 * HlsPlaylistParser into per-quality items. It then hands those items to the task that
 * findMatchingTask returns. If nothing is found or an exception is thrown, it submits an empty set
 * and switches the parse button to fallback. refreshTaskUrl fetches the originating page again and
 * overwrites the task's URL, media list and encryption fields with the first playlist entry that
 * matches the old URL.
 */
package extractors

import android.os.Bundle
import app.base.EventAgent
import app.base.UrlUtils
import app.media.timeline.AdapterParseHelper
import com.synerix.android.downloader.db.task.NovaTask
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import logging.AppLogger
import download.DownloadItem
import org.jsoup.Jsoup
import parse.hls.HlsPlaylistParser
import extract.CoroutineHelper
import extract.ExtractedItemCallback
import app.debug.DebugTrace
import app.analytics.AnalyticsParams
import app.analytics.AdapterType

object MultiM3u8SourceInVideoExtractor : BaseExtractor() {

    /**
     * The host check is a case-sensitive substring match, so subdomains also match; a URL with no
     * extractable host is rejected.
     */
    override fun isSupportedUrl(url: String): Boolean {
        val host = UrlUtils.extractHost(url) ?: return false
        return host.contains("xxxbp.tv", false)
    }

    override fun refreshTaskUrl(task: NovaTask) {
        AppLogger.d { "refreshExpiredUrl: ${task.sourceUrl}" }
        val fromUrl = task.fromUrl
        // Only m3u8 tasks that remember their originating page are refreshed; for any other task
        // the fields stay unchanged.
        if (fromUrl != null && task.isM3u8) {
            try {
                val html = fetchPage(fromUrl, null)
                if (html != null) {
                    val video = Jsoup.parse(html).getElementsByTag("video").firstOrNull()
                    if (video != null) {
                        val sources = video.getElementsByTag("source")
                        // The second to last path segment identifies the stream to refresh
                        val segments = task.sourceUrl.split("?").first().split("/")
                        val key = segments[segments.size - 2]
                        for (source in sources) {
                            val src = source.attr("src")
                            val type = source.attr("type")
                            // A source qualifies either by its HLS MIME type or by ".m3u8" in its
                            // src, and it must also contain the key.
                            if ((type == "application/vnd.apple.mpegurl" || src.contains(".m3u8", false)) &&
                                src.contains(key, false)
                            ) {
                                val playlist = HlsPlaylistParser(src, fromUrl).parse()
                                if (playlist != null) {
                                    // The parsed entries are filtered by the key a second time,
                                    // and only the first match is used.
                                    val firstUrlItem = playlist.firstOrNull { it.url.contains(key, false) }
                                    if (firstUrlItem != null) {
                                        AppLogger.d { "refreshed url: ${firstUrlItem.url}" }
                                        task.sourceUrl = firstUrlItem.url
                                        task.mediaUrlList = firstUrlItem.mediaUrlList
                                        task.encryptKey = firstUrlItem.encryptKey
                                        task.encryptionIV = firstUrlItem.encryptionIV
                                        // These flags mark the task as usable again after the URL
                                        // swap.
                                        task.isUrlValid = true
                                        task.isUrlExpired = false
                                        task.isSourceUrlRefreshed = true
                                        val params = Bundle()
                                        params.putString("site", UrlUtils.extractHost(fromUrl))
                                        EventAgent.sendPrefixedEvent(params, "web_download_refreshed_url_start")
                                        // Stops after the first successful refresh, so later
                                        // matching sources are never parsed.
                                        break
                                    }
                                }
                            }
                        }
                    }
                }
            } catch (e: Throwable) {
                // The message is set only when the first tree that is loggable at this level is
                // reached, so trees before it receive a null message.
                if (AppLogger.isLoggable(6)) {
                    var message: String? = null
                    for (tree in AppLogger.trees) {
                        if (message == null && tree.isLoggable(6)) {
                            message = "refreshExpiredUrl error"
                        }
                        tree.log(6, message, e)
                    }
                }
            }
        }
    }

    override fun prepareParse(url: String, html: String, adapterParseHelper: AdapterParseHelper) {
        // The site's homepage gets the home button mode and is not parsed.
        if (url == "https://www.xxxbp.tv/" || url == "https://xxxbp.tv/") {
            adapterParseHelper.setParseBtnType("adapter", "nativeBtn", "home")
            return
        }
        // Without a host nothing is launched, and no items or fallback are submitted.
        val host = UrlUtils.extractHost(url) ?: return
        MainScope().launch(Dispatchers.IO) {
            try {
                val items = ArrayList<DownloadItem>()
                val video = Jsoup.parse(html).getElementsByTag("video").firstOrNull()
                if (video != null) {
                    val poster = extractPoster(html)
                    val sources = video.getElementsByTag("source")
                    val title = extractTitle(html)
                    val duration = extractDuration(html)
                    AppLogger.d { "title: $title, duration: $duration, poster: $poster" }
                    for (source in sources) {
                        val src = source.attr("src")
                        // The label comes from the title attribute and falls back to the label
                        // attribute when title is blank.
                        var label = source.attr("title")
                        if (label.isBlank()) {
                            label = source.attr("label")
                        }
                        if (source.attr("type") != "application/vnd.apple.mpegurl" && !src.contains(".m3u8", false)) {
                            continue
                        }
                        // Only the adaptive "auto" source lists every quality
                        if (!label.contains("auto", true)) {
                            continue
                        }
                        // onParseStart fires once for each qualifying source, before its playlist
                        // is parsed.
                        adapterParseHelper.onParseStart(url)
                        val parsed = HlsPlaylistParser(src, url, duration = duration).parse()
                        if (parsed != null) {
                            for (item in parsed) {
                                val quality = item.quality
                                // For title "Clip" and quality "720p" the name is "Clip_720p.mp4";
                                // with a blank or null quality it is "Clip.mp4".
                                item.fileName = if (quality != null && !quality.isBlank()) {
                                    "${title}_${item.quality}.mp4"
                                } else {
                                    "$title.mp4"
                                }
                                item.parseInfo = "link_parse==$host"
                                // A negative size is clamped to zero.
                                if (item.size < 0L) {
                                    item.size = 0L
                                }
                                item.fromType = "dialog_adapter"
                                item.extractorName = "MultiM3u8SourceInVideoExtractor"
                                AnalyticsParams.record("server===$host", url)
                                // Items with mediaType 3 are dropped, and kept items are inserted
                                // at the front, so the list ends up in reverse parse order.
                                if (item.mediaType != 3) {
                                    item.thumbnail = poster
                                    items.add(0, item)
                                }
                            }
                            AppLogger.d { "parsed items: $items" }
                        }
                    }
                }
                // With no usable items, the matched task receives an empty set and the button
                // falls back to the common mode.
                if (items.isEmpty()) {
                    val proxy = findMatchingTask(adapterParseHelper, url)
                    if (proxy != null) {
                        proxy.submitItems(LinkedHashSet())
                        adapterParseHelper.setParseBtnType("common", "nativeBtn", "fallback")
                    }
                    return@launch
                }
                DebugTrace.record(AdapterType.ADAPTER, url)
                val proxy = findMatchingTask(adapterParseHelper, url) ?: return@launch
                // toMutableSet keeps the list order and removes items that compare equal.
                proxy.submitItems(items.toMutableSet())
                // Each item that collectItems yields is pushed back into the same task through
                // updateItem.
                CoroutineHelper.collectItems(items, object : ExtractedItemCallback {
                    override fun onItem(item: DownloadItem) {
                        proxy.updateItem(item, false)
                    }
                })
            } catch (e: Throwable) {
                if (AppLogger.isLoggable(6)) {
                    var message: String? = null
                    for (tree in AppLogger.trees) {
                        if (message == null && tree.isLoggable(6)) {
                            message = "handleHtml error"
                        }
                        tree.log(6, message, e)
                    }
                }
                // The error path ends the same way as the empty result.
                val proxy = findMatchingTask(adapterParseHelper, url)
                if (proxy != null) {
                    proxy.submitItems(LinkedHashSet())
                    adapterParseHelper.setParseBtnType("common", "nativeBtn", "fallback")
                }
            }
        }
    }
}
