/*
 * Turns Vimeo pages into download items and re-resolves expired source URLs on saved tasks.
 * refreshTaskUrl and prepareParse both cut the clip_page_config JSON out of page HTML, request its
 * player config_url with the page's cookies, and read request.files for progressive MP4 entries or
 * an HLS playlist under one named CDN. handlesDownload instead takes a JWT from the intercepted
 * viewer endpoint and passes it to fetchDownloads, which asks the Vimeo API for the video's
 * download list. handlesDownload and prepareParse run their network work in coroutines on
 * Dispatchers.IO and push the results into the matching cache. refreshTaskUrl and fetchDownloads
 * block the calling thread.
 */
package extractors

import android.os.Bundle
import app.base.EventAgent
import app.base.UrlUtils
import app.common.ItemMessage
import app.common.UrlMessage
import app.debug.DebugTrace
import app.events.ListMessage
import app.media.timeline.AdapterParseHelper
import app.player.gesture.DispatchSupplier
import app.probe.VolumeLogAction
import app.analytics.AdapterType
import app.analytics.AnalyticsParams
import app.ui.handlers.WaValueSupplier
import com.synerix.android.downloader.db.task.NovaTask
import download.DownloadItem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import logging.AppLogger
import okhttp3.Request
import org.json.JSONObject
import parse.hls.HlsPlaylistParser
import parse.load.ParseType
import parse.load.UrlDataCache
import java.util.LinkedHashSet
import java.util.regex.Pattern

/**
 * Declares no fields of its own; the HTTP client, page fetching and cookie lookup it uses come
 * from BaseExtractor.
 */
object VimeoExtractor : BaseExtractor() {
    /**
     * Matches by substring on the host, so "player.vimeo.com" passes as well, and a null host
     * gives false.
     */
    override fun isSupportedUrl(url: String): Boolean {
        val host = UrlUtils.getHost(url)
        return host != null && host.contains("vimeo.com")
    }

    /**
     * Makes blocking network calls on the caller's thread, so it belongs off the main thread; it
     * changes the task only when a matching URL is found.
     */
    override fun refreshTaskUrl(task: NovaTask) {
        val logger = AppLogger.forest
        logger.log(WaValueSupplier(task, 3))
        // Tasks without a fromUrl are left as they are.
        val originUrl = task.fromUrl ?: return
        runCatching {
            // runCatching is inline, so this return and the ones below leave refreshTaskUrl
            // entirely, without reaching onFailure.
            val html = fetchPage(originUrl, null) ?: return
            // The non-greedy capture stops at the first "}" that is followed by optional
            // whitespace and a semicolon.
            val configMatcher = Pattern.compile("window.vimeo.clip_page_config\\s*=\\s*(\\{.+?\\})\\s*;").matcher(html)
            if (!configMatcher.find()) return
            val config = configMatcher.group(1)
            if (config.isNullOrBlank()) return
            // getJSONObject and getString throw JSONException when a key is missing, and that
            // exception is sent to onFailure.
            val configUrl = JSONObject(config).getJSONObject("player").getString("config_url")
            val b = Request.Builder()
            b.url(configUrl)
            b.header("Cookie", getCookies(originUrl))
            val resp = httpClient.newCall(b.build()).execute()
            logger.log(MixedDownloadMessage(resp, 1))
            // A failed response is closed here; on success, reading the body with string()
            // consumes it.
            if (!resp.isSuccessful) {
                resp.close()
                return
            }
            val body = resp.body!!.string()
            if (body.isBlank()) return
            val files = JSONObject(body).getJSONObject("request").getJSONObject("files")
            var updated = false

            // HLS tasks are matched only against the playlist from the hls CDN entry, never
            // against progressive files.
            if (task.isM3u8) {
                val hls = files.optJSONObject("hls")
                val urlStr = hls?.optJSONObject("cdns")?.optJSONObject("akfire_interconnect_quic")?.optString("url")
                if (!urlStr.isNullOrBlank()) {
                    val parser = HlsPlaylistParser(urlStr, originUrl)
                    val items = parser.parse()
                    if (items != null) {
                        // The variant is matched by the parent path segment of the current source URL
                        val segs = task.sourceUrl.split("?").first().split("/")
                        val dir = segs[segs.size - 2]
                        // The first parsed variant whose URL contains dir wins, and its key and IV
                        // replace the task's.
                        val match = items.firstOrNull { it.url.contains(dir) }
                        if (match != null) {
                            logger.log(ItemMessage(match, 2))
                            task.sourceUrl = match.url
                            task.mediaUrlList = match.mediaUrlList
                            task.encryptKey = match.encryptKey
                            task.encryptionIV = match.encryptionIV
                            updated = true
                        }
                    }
                }
            }
            if (!updated && !task.isM3u8) {
                val progressive = files.optJSONArray("progressive")
                if (progressive != null) {
                    val segs = task.sourceUrl.split("?").first().split("/")
                    val last = segs.last()
                    // The loop does not break, so when several entries contain the name, the last
                    // one in array order becomes sourceUrl.
                    for (i in 0 until progressive.length()) {
                        val un = progressive.getJSONObject(i).getString("url")
                        if (un.contains(last)) {
                            logger.log(UrlMessage(un, 3))
                            task.sourceUrl = un
                            updated = true
                        }
                    }
                }
            }
            // The validity flags and the analytics event are touched only after a successful
            // match.
            if (updated) {
                task.isUrlValid = true
                task.isUrlExpired = false
                task.isSourceUrlRefreshed = true

                val p = Bundle()
                p.putString("site", UrlUtils.getHost(originUrl))
                EventAgent.logEvent(p, "web_download_refreshed_url_start")
            }
        }.onFailure { e ->
            if (logger.isLoggable(6)) {
                var message: String? = null
                AppLogger.trees.forEach {
                    if (message == null && it.isLoggable(6)) message = "refreshViaWebpage error"
                    it.log(6, message, e)
                }
            }
        }
    }

    /**
     * Returns true as soon as the viewer endpoint and a video id are recognised. The items arrive
     * later, when the launched job fills the cache.
     */
    override fun handlesDownload(cache: UrlDataCache, resource: String): Boolean {
        if (cache == null) return false
        val res = cache.url
        if (resource == "https://vimeo.com/_next/viewer") {
            val pattern = when {
                res.contains("/channels/") -> "https?://vimeo\\.com/channels/(?:.*)/(\\d+)"
                res.contains("/groups/") -> "https?://vimeo\\.com/groups/(?:.*)/videos/(\\d+)"
                res.contains("/album/") -> "https?://vimeo\\.com/album/(?:\\d+)/video/(\\d+)"
                res.contains("/showcase/") -> "https?://vimeo\\.com/showcase/(?:\\d+)/video/(\\d+)"
                else -> "https?://(?:www\\.|player\\.)?vimeo\\.com/(?:video/)?(\\d+)"
            }
            val m = Pattern.compile(pattern).matcher(res)
            // If no pattern matches, videoId is null and the method returns false without
            // launching anything.
            val videoId = if (m.find()) m.group(1) else null
            if (!videoId.isNullOrBlank()) {
                // This launches a job on IO that nothing holds on to, and the method returns
                // before it finishes.
                MainScope().launch(Dispatchers.IO) {
                    val logger = AppLogger.forest
                    runCatching {
                        val headers = cache.commonCache.getHeaders(resource)
                        val b = Request.Builder()
                        b.url(resource)
                        // Replays the headers cached for the viewer request, skipping pairs with a
                        // blank name or value.
                        headers?.forEach { (k, v) -> if (!k.isBlank() && !v.isBlank()) b.header(k, v) }
                        val resp = httpClient.newCall(b.build()).execute()
                        if (!resp.isSuccessful) {
                            resp.close()
                            // An unsuccessful viewer response ends the job quietly, with nothing
                            // logged.
                            return@launch
                        }
                        val body = resp.body!!.string()
                        // The viewer response's jwt field becomes the bearer for the API call in
                        // fetchDownloads.
                        val jwt = JSONObject(body).getString("jwt")
                        val downloads = fetchDownloads(res, videoId, jwt)
                        if (downloads.isNotEmpty()) {
                            // The order is fixed: set the parse type, report the URL change,
                            // restart the target, replace its defaults, then add each item as
                            // parse info.
                            val target = cache.getCurrentCache()
                            if (downloads.isNotEmpty()) {
                                DebugTrace.record(AdapterType.ADAPTER, res)
                                cache.setParseType(ParseType.ADAPTER, true)
                                cache.reportUrlChange()
                                target.restart(null)
                                target.updateDefault(downloads.toSet())
                                downloads.forEach { d -> target.addParseInfo(d, false) }
                            }
                        }
                    }.onFailure { e ->
                        if (logger.isLoggable(6)) {
                            var message: String? = null
                            AppLogger.trees.forEach {
                                if (message == null && it.isLoggable(6)) message = "interceptCommonWebViewUrls error"
                                it.log(6, message, e)
                            }
                        }
                    }
                }
                return true
            }
        }
        return false
    }

    /**
     * Blocking. It returns an empty list when the id or token is blank or the API call fails, and
     * JSON errors propagate to the caller's onFailure.
     */
    private fun fetchDownloads(originUrl: String, videoId: String?, token: String?): ArrayList<DownloadItem> {
        val items = ArrayList<DownloadItem>()
        if (videoId.isNullOrBlank() || token.isNullOrBlank()) return items
        val b = Request.Builder()
        b.url("https://api.vimeo.com/videos/$videoId")
        // The API token is sent with the "jwt" scheme in the Authorization header.
        b.header("Authorization", "jwt $token")
        b.header("Referer", "https://vimeo.com/")
        b.header("Accept", "application/json")
        val resp = httpClient.newCall(b.build()).execute()
        if (!resp.isSuccessful) {
            resp.close()
            return items
        }
        val body = resp.body!!.string()
        val obj = JSONObject(body)
        val title = obj.getString("name")
        // optDouble yields NaN when duration is absent, and NaN carries into every item.
        val duration = obj.optDouble("duration").toFloat()
        var thumbnail: String? = null
        val pics = obj.getJSONObject("pictures").getJSONArray("sizes")
        for (i in 0 until pics.length()) {
            val entry = pics.getJSONObject(i)
            val w = entry.getInt("width")
            val height = entry.getInt("height")
            val link = entry.getString("link")
            // Sizes are checked in array order; a 1280x720 entry qualifies on its height alone.
            if (w == 720 || height == 720 || w == 640 || height == 640) {
                thumbnail = link
                break
            }
        }
        // Without a 720 or 640 size the first picture is used
        if (thumbnail == null) thumbnail = pics.getJSONObject(0).getString("link")
        val list = obj.getJSONArray("download")
        for (i in 0 until list.length()) {
            val o = list.getJSONObject(i)
            val url = o.getString("link")
            // Only entries typed "video/mp4" become items; all other types are skipped.
            val isMp4 = o.getString("type") == "video/mp4"
            if (isMp4) {
                // optLong gives 0 when the size is absent.
                val size = o.optLong("size")
                val rendition = o.getString("rendition")
                val item = DownloadItem(url)
                // Example: title "Demo" with rendition "720p" gives "Demo_720p.mp4".
                item.fileName = "${title}_${rendition}.mp4"
                item.quality = rendition
                item.thumbnailUrl = thumbnail
                item.mediaUrlList = arrayListOf(url)
                item.pageUrl = originUrl
                item.type = 1
                item.size = size
                item.duration = duration.toDouble()
                // The home and watch URLs get an empty extractor name; every other page URL gets
                // "VimeoExtractor".
                item.extractorName = if (originUrl != "https://vimeo.com/" && originUrl != "https://vimeo.com/watch") "VimeoExtractor" else ""
                items.add(item)
            }
        }
        return items
    }

    /**
     * The home and watch pages only switch the parse button and return at once. Any other page is
     * parsed from its HTML in resource on IO.
     */
    override fun prepareParse(url: String, resource: String, adapterParseHelper: AdapterParseHelper) {
        if (url == "https://vimeo.com/" || url == "https://vimeo.com/watch") {
            adapterParseHelper.setParseBtnType("adapter", "nativeBtn", "home")
            return
        }
        MainScope().launch(Dispatchers.IO) {
            val logger = AppLogger.forest
            runCatching {
                val items = ArrayList<DownloadItem>()
                val m = Pattern.compile("window.vimeo.clip_page_config\\s*=\\s*(\\{.+?\\})\\s*;").matcher(resource)
                // Pages without the config return before onParseStart, so no parse callback fires
                // for them.
                if (!m.find()) return@launch
                val cfgStr = m.group(1)
                if (cfgStr.isNullOrBlank()) return@launch
                adapterParseHelper.onParseStart(url)
                val cfg = JSONObject(cfgStr)
                val clip = cfg.getJSONObject("clip")
                val title = extractTitle(resource)
                val thumbnail = getThumbnailUrl(resource)
                // clip.duration.raw is read as an int, so fractional seconds are dropped before
                // the float conversion.
                val duration = clip.getJSONObject("duration").getInt("raw").toFloat()
                val configUrl = cfg.getJSONObject("player").getString("config_url")
                logger.log(TitleDurationConfigMessage(title, thumbnail, configUrl, duration))
                val b = Request.Builder()
                b.url(configUrl)
                b.header("Cookie", getCookies(url))
                val resp = httpClient.newCall(b.build()).execute()
                logger.log(VolumeLogAction(resp, 3))
                if (resp.isSuccessful) {
                    val body = resp.body!!.string()
                    if (body.isNotBlank()) {
                        val files = JSONObject(body).getJSONObject("request").getJSONObject("files")
                        val progressive = files.optJSONArray("progressive")
                        if (progressive != null) {
                            // Each entry with a non-blank URL becomes one item named by its
                            // quality, e.g. "Demo_1080p.mp4".
                            for (i in 0 until progressive.length()) {
                                val p = progressive.getJSONObject(i)
                                val q = p.getString("quality")
                                val u = p.getString("url")
                                if (u.isNotBlank()) {
                                    val item = DownloadItem(u)
                                    item.fileName = "${title}_${q}.mp4"
                                    item.quality = q
                                    item.mediaUrlList = arrayListOf(u)
                                    item.pageUrl = url
                                    item.thumbnailUrl = thumbnail
                                    item.duration = duration.toDouble()
                                    item.type = 1
                                    item.extractorName = if (url != "https://vimeo.com/" && url != "https://vimeo.com/watch") "VimeoExtractor" else ""
                                    items.add(item)
                                }
                            }
                            logger.log(DispatchSupplier(items, 1))
                        }
                        // HLS is tried only when progressive gave no items, either because the
                        // array was missing or because every URL was blank.
                        if (items.isEmpty()) {
                            val hls = files.optJSONObject("hls")
                            val urlStr = hls?.optJSONObject("cdns")?.optJSONObject("akfire_interconnect_quic")?.optString("url")
                            if (!urlStr.isNullOrBlank()) {
                                // The page duration is passed in, and parsed items whose own
                                // duration is not positive get it below.
                                val parser = HlsPlaylistParser(urlStr, url, duration = duration)
                                val parsed = parser.parse()
                                if (parsed != null) {
                                    for (it in parsed) {
                                        it.fileName = "${title}_${it.quality}.mp4"
                                        it.parseInfo = "link_parse==" + UrlUtils.getHost(url)
                                        // Negative sizes from the parser are clamped to 0.
                                        if (it.size < 0L) it.size = 0L
                                        it.source = "dialog_adapter"
                                        it.extractorName = if (url != "https://vimeo.com/" && url != "https://vimeo.com/watch") "VimeoExtractor" else ""
                                        AnalyticsParams.record("server===vimeo", url)
                                        // Items of type 3 still get their name and source fields
                                        // set above, but they are left out of the list.
                                        if (it.type != 3) {
                                            it.thumbnailUrl = thumbnail
                                            if (it.duration <= 0.0) it.duration = duration.toDouble()
                                            // Inserting at index 0 reverses the parser's order:
                                            // the last parsed variant ends up first.
                                            items.add(0, it)
                                        }
                                    }
                                    logger.log(ListMessage(items, 2))
                                }
                            }
                        }
                    }
                } else {
                    resp.close()
                }
                // With no items, a matching cache gets an empty default set and the button
                // switches to the common fallback. Without a match, nothing changes.
                if (items.isEmpty()) {
                    val cache = findMatchingTask(adapterParseHelper, url)
                    if (cache != null) {
                        cache.updateDefault(LinkedHashSet())
                        adapterParseHelper.setParseBtnType("common", "nativeBtn", "fallback")
                    }
                    return@launch
                }
                DebugTrace.record(AdapterType.ADAPTER, url)
                // The item set replaces the cache defaults, and then each item is added as parse
                // info, in list order.
                val cache = findMatchingTask(adapterParseHelper, url) ?: return@launch
                cache.updateDefault(items.toSet())
                items.forEach { cache.addParseInfo(it, false) }
            }.onFailure { e ->
                if (logger.isLoggable(6)) {
                    var message: String? = null
                    AppLogger.trees.forEach {
                        if (message == null && it.isLoggable(6)) message = "handleHtml error"
                        it.log(6, message, e)
                    }
                }
                // Looks up the matching cache again, because the one found inside runCatching is
                // not in scope here.
                val cache = findMatchingTask(adapterParseHelper, url)
                if (cache != null) {
                    cache.updateDefault(LinkedHashSet())
                    adapterParseHelper.setParseBtnType("common", "nativeBtn", "fallback")
                }
            }
        }
    }
}
