/*
 * Finds the player iframe in a page's HTML, fetches that iframe with the page's cookies and
 * referer, and reads the JSON object passed to window.player_args.push to get a "src" array of
 * video entries. prepareParse runs on an IO coroutine and turns the first h264 multi-progressive
 * entry's srcSet into MP4 download items. Only when that yields nothing does it parse the h264
 * DASH entry through DashParser, then hands all items to the task matched for the page.
 * refreshTaskUrl repeats the iframe and player-args steps for a saved task and swaps in a new
 * source URL when an entry matches the task's kind. Both paths call findIframeSrc and then
 * getPlayerArgs, in that order.
 */
package extractors

import android.os.Bundle
import app.base.EventAgent
import app.base.UrlUtils
import download.DownloadItem
import app.media.timeline.AdapterParseHelper
import app.analytics.AdapterType
import app.analytics.AnalyticsParams
import logging.AppLogger
import app.debug.DebugTrace
import com.synerix.android.downloader.db.task.NovaTask
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import okhttp3.Request
import org.json.JSONException
import org.json.JSONObject
import parse.dash.DashParser
import extract.CoroutineHelper
import extract.ExtractedItemCallback
import java.io.IOException
import java.util.regex.Pattern

// Sites whose player lives in an <iframe>. The iframe page exposes a
// `window.player_args.push({...})` snippet whose "src" array lists progressive
// MP4 and DASH entries.
object EmbedDashExtractor : BaseExtractor() {

    override fun isSupportedUrl(url: String): Boolean {
        val host = UrlUtils.getHost(url).orEmpty()
        return host == "tukif.com" || host == "www.mrvideospornogratis.xxx"
    }

    /* === onPrepareParse ========================================================================= */

    override fun prepareParse(url: String, html: String, adapterParseHelper: AdapterParseHelper) {
        // The home pages themselves have nothing to parse.
        if (url == "https://tukif.com/" || url == "https://www.mrvideospornogratis.xxx/") {
            // Marks the page as a home page for the helper and skips all network work.
            adapterParseHelper.setParseBtnType("adapter", "nativeBtn", "home")
            return
        }

        // Read once outside the coroutine and reused in parseInfo and the analytics key of each
        // DASH item.
        val host = UrlUtils.getHost(url)
        // Runs on Dispatchers.IO because getPlayerArgs makes a blocking HTTP call; a new MainScope
        // is created per call and not kept, so nothing here cancels it.
        MainScope().launch(Dispatchers.IO) {
            try {
                val downLinks = ArrayList<DownloadItem>()
                // The labelled run block lets each failed lookup leave with return@collect and
                // still reach the emptiness check below instead of ending the coroutine.
                run collect@{
                    val iframeSrc = findIframeSrc(url, html)
                    if (iframeSrc.isNullOrBlank()) return@collect

                    val playerArgs = getPlayerArgs(url, iframeSrc) ?: return@collect

                    val title = html.extractTitle()
                    // getJSONObject and getString throw if "plugins" or "poster" is missing, and
                    // the catch below then drops the whole parse.
                    val poster = playerArgs.getJSONObject("plugins").getString("poster")
                    AppLogger.log { "title: $title, poster: $poster" }

                    val sourceArray = playerArgs.getJSONArray("src")
                    val entryCount = sourceArray.length()

                    // First: progressive mp4 entries.
                    var mp4Entry: JSONObject? = null
                    // Only the first h264 multi-progressive entry is used; later ones are ignored.
                    for (i in 0 until entryCount) {
                        val one = sourceArray.getJSONObject(i)
                        val type = one.optString("type")
                        val codec = one.optString("codec")
                        if (codec == "h264" && type == "multi-progressive") {
                            mp4Entry = one
                            break
                        }
                    }

                    if (mp4Entry != null) {
                        val srcSetArray = mp4Entry.optJSONArray("srcSet")
                        if (srcSetArray != null) {
                            for (i in 0 until srcSetArray.length()) {
                                val entry = srcSetArray.getJSONObject(i)
                                // optString returns "" for a missing key, so an entry with neither
                                // "url" nor "src" is skipped by the blank check below.
                                val mp4Url = entry.optString("url").ifBlank { entry.optString("src") }
                                if (mp4Url.isNullOrBlank()) continue
                                val mime = entry.getString("type")
                                // A srcSet holding only non-MP4 types yields no items, which sends
                                // the code to the DASH fallback.
                                if (!mime.contains("video/mp4")) continue
                                val quality = entry.getString("label")
                                // For title "clip" and label "720p" the name is "clip_720p.mp4";
                                // fileType 1 is set here, while DASH items keep the type
                                // DashParser gave them.
                                val di = DownloadItem(mp4Url).apply {
                                    fileName = title + "_" + quality + ".mp4"
                                    this.quality = quality
                                    this.poster = poster
                                    mediaUrlList = mutableListOf(mp4Url)
                                    referer = url
                                    fileType = 1
                                    extractor = "EmbedDashExtractor"
                                }
                                downLinks.add(di)
                            }
                            AppLogger.log { "mp4Link: $downLinks" }
                        }
                    }

                    // Only when no progressive entry was found, fall back to the DASH entry.
                    if (downLinks.isNotEmpty()) return@collect

                    var dashEntry: JSONObject? = null
                    for (i in 0 until entryCount) {
                        val one = sourceArray.getJSONObject(i)
                        val type = one.optString("type")
                        val codec = one.optString("codec")
                        if (type == "application/dash+xml" && codec == "h264") {
                            dashEntry = one
                            break
                        }
                    }
                    if (dashEntry == null) return@collect

                    val dashHtml = dashEntry.getString("url")
                    // Passes the manifest URL and the page URL with the same other arguments as
                    // refreshTaskUrl, so both paths build comparable items.
                    val dashLinks = DashParser(null, 12, dashHtml, url).parse()
                    if (dashLinks != null) {
                        for (dl in dashLinks) {
                            // An empty quality gives "clip.mp4" rather than "clip_.mp4".
                            val fileName = if (dl.quality.isNullOrBlank()) {
                                "$title.mp4"
                            } else {
                                "${title}_${dl.quality}.mp4"
                            }
                            dl.fileName = fileName
                            dl.parseInfo = "link_parse==$host"
                            dl.source = "dialog_adapter"
                            dl.extractor = "EmbedDashExtractor"
                            // Runs once per DASH item with the same key and value each time.
                            AnalyticsParams.put("server===$host", url)
                            // Entries of file type 3 are left out.
                            if (dl.fileType != 3) {
                                dl.poster = poster
                                // Inserting at index 0 reverses DashParser's order, so its last
                                // kept item ends up first.
                                downLinks.add(0, dl)
                            }
                        }
                        AppLogger.log { "dashLinks: $downLinks" }
                    }
                }

                // Nothing is reported or logged when neither format produced an item.
                if (downLinks.isEmpty()) return@launch
                DebugTrace.record(AdapterType.ADAPTER, url)

                // If no task matches the page, onParseStart is never called and the items are
                // dropped.
                val saved = findMatchingTask(adapterParseHelper, url) ?: return@launch
                adapterParseHelper.onParseStart(url)
                // toSet collapses items that are equal, while collectItems below still receives
                // the full list.
                saved.updateDefault(downLinks.toSet())
                CoroutineHelper.collectItems(downLinks, ExtractedItemCallback { item -> saved.addParseInfo(item, false) })
            } catch (e: Throwable) {
                // The message is set at the first tree that is loggable at level 6 and stays null
                // for trees before it, yet log is called on every tree.
                if (AppLogger.isLoggable(6)) {
                    var message: String? = null
                    for (tree in AppLogger.trees) {
                        if (message == null && tree.isLoggable(6)) {
                            message = "handleHtml error"
                        }
                        tree.log(6, message, e)
                    }
                }
            }
        }
    }

    // Re-fetches the iframe and player args, then either picks the DASH link that matches the
    // task's file type and quality or the progressive entry whose URL contains the last path
    // segment of the current source URL.
    override fun refreshTaskUrl(task: NovaTask) {
        AppLogger.log { "Refresh download url fromUrl=${task.fromUrl} sourceUrl=${task.sourceUrl}" }
        // Tasks without fromUrl cannot be refreshed and return unchanged.
        val fromUrl = task.fromUrl ?: return
        // runCatching is inline, so each bare return inside exits refreshTaskUrl itself, and
        // exceptions from the fetch or JSON parsing end up in onFailure.
        runCatching {
            val html = fetchPage(fromUrl, null) ?: return
            val iframeSrc = findIframeSrc(fromUrl, html) ?: return
            if (iframeSrc.isBlank()) return

            val playerArgs = getPlayerArgs(fromUrl, iframeSrc) ?: return
            var matched = false
            val src = playerArgs.getJSONArray("src")
            for (i in 0 until src.length()) {
                val one = src.getJSONObject(i)
                val url = one.optString("url")
                // Unlike prepareParse, getString here makes an entry lacking "type" or "codec"
                // throw and end the whole refresh.
                val type = one.getString("type")
                val codec = one.getString("codec")

                // A DASH task needs a parsed link with the same fileType and quality; otherwise
                // matched stays false and the loop moves to the next entry.
                if (!url.isNullOrBlank() && type == "application/dash+xml" &&
                    codec == "h264" && task.isDash) {
                    val dashLinks = DashParser(null, 12, url, fromUrl).parse()
                    if (dashLinks != null) {
                        val newLink = dashLinks.firstOrNull {
                            it.fileType == task.fileType && it.quality == task.quality
                        }
                        if (newLink != null) {
                            AppLogger.log { "newLink: $newLink" }
                            task.sourceUrl = newLink.url
                            task.mediaUrlList = newLink.mediaUrlList
                            matched = true
                        }
                    }
                } else if (codec == "h264" && type == "multi-progressive" && !task.isDash && !task.isM3u8) {
                    val srcSet = one.optJSONArray("srcSet") ?: continue
                    // Last path segment of the current source URL, without the query.
                    val baseUrl = task.sourceUrl.split("?").first().split("/").last()
                    for (j in 0 until srcSet.length()) {
                        val entry = srcSet.getJSONObject(j)
                        val mp4Url = entry.optString("url")
                        if (mp4Url.contains(baseUrl)) {
                            AppLogger.log { "mp4Link: $mp4Url" }
                            task.sourceUrl = mp4Url
                            matched = true
                            break
                        }
                    }
                }

                // Checked after each entry, so the first match ends the method; if no entry
                // matches, the task and its flags stay unchanged.
                if (matched) {
                    task.isUrlValid = true
                    task.isUrlExpired = false
                    task.isSourceUrlRefreshed = true
                    EventAgent.sendPrefixedEvent(Bundle().apply {
                        putString("site", UrlUtils.getHost(fromUrl))
                    }, "web_download_refreshed_url_start")
                    return
                }
            }
        }.onFailure { e ->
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

    /* === Helper methods ========================================================================= */

    // Scans the page HTML for the player iframe whose src contains the page's host without "www.".
    fun findIframeSrc(url: String, html: String): String? {
        val pureHost = UrlUtils.getHost(url)?.removePrefix("www.") ?: return null
        // Only double-quoted src attributes are seen, and the first iframe whose src contains the
        // host wins.
        return Regex("<iframe[^>]+src=\"([^\"]+)\"").findAll(html)
            .mapNotNull { it.groupValues.getOrNull(1) }
            .firstOrNull { it.contains(pureHost) }
    }

    // Fetches the player iframe page and extracts the `window.player_args.push({...})` JSON object.
    @Throws(IOException::class, JSONException::class)
    fun getPlayerArgs(url: String, src: String): JSONObject? {
        AppLogger.log { "Low link: $src" }
        val request = Request.Builder()
            .url(src)
            .header("Cookie", getCookies(url))
            .header("Referer", url)
            .build()
        // Blocking call on the shared httpClient; prepareParse reaches it only from its IO
        // coroutine.
        val resp = httpClient.newCall(request).execute()
        if (!resp.isSuccessful) {
            // The response is closed on failure because its body is never read on this path.
            resp.close()
            return null
        }
        // string() reads the whole body and closes the response.
        val body = resp.body!!.string()
        if (body.isBlank()) return null
        // The lazy .+? stops at the first "})" followed by optional spaces and ";", and "." does
        // not match line breaks, so the pushed object must sit on one line.
        val afterString = Pattern
            .compile("window.player_args.push\\s*\\((\\{.+?\\})\\)\\s*;")
            .matcher(body)
            .let { if (it.find()) it.group(1) else null }
        if (afterString.isNullOrBlank()) return null
        // Malformed text throws JSONException, as declared in @Throws, which callers handle in
        // their own catch paths.
        return JSONObject(afterString)
    }

}
