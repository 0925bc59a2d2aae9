/*
 * Extracts downloadable videos for two sites whose pages embed a window.playlist JSON object.
 * prepareParse sets a native parse button type for the sites' home, listing and video-page URLs
 * and returns. Otherwise it regex-matches the playlist in the HTML and hands it to parsePlaylist,
 * which builds items on an IO coroutine and gives them to the task matching the page URL.
 * refreshTaskUrl re-fetches a task's origin page, re-reads the same playlist and swaps in the
 * source whose file contains the old URL's last path segment.
 */
package extractors

import app.analytics.AdapterType
import android.os.Bundle
import app.base.EventAgent as FirebaseHelper
import app.base.UrlUtils
import com.synerix.android.downloader.db.task.NovaTask
import extract.CoroutineHelper
import app.debug.DebugTrace
import download.DownloadItem
import java.util.regex.Pattern
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import logging.AppLogger
import org.json.JSONObject
import app.media.timeline.AdapterParseHelper

object NoodleMagazineExtractor : BaseExtractor() {
    /**
     * Returns silently when json is blank, no task matches, the text is not a JSON object or it
     * has no sources array. Those checks run on the caller's thread, and item building runs on
     * Dispatchers.IO.
     */
    private fun parsePlaylist(url: String, html: String, json: String?, parseHelper: AdapterParseHelper) {
        if (json.isNullOrBlank()) return

        // Checked up front so no coroutine starts without a task. The task is looked up again
        // before delivery.
        val task = this.findMatchingTask(parseHelper, url)
        if (task == null) return

        val obj = runCatching { JSONObject(json) }.getOrNull() ?: return
        val sources = obj.optJSONArray("sources") ?: return
        // A fresh MainScope is created on each call, so prepareParse returns before any item
        // exists and nothing here cancels the work.
        MainScope().launch(Dispatchers.IO) {
            try {
                val poster = Ref.ObjectRef<String?>()
                poster.element = obj.optString("image")
                if (poster.element.isNullOrBlank()) {
                    poster.element = this@NoodleMagazineExtractor.getImageUrl(html)
                }
                val title = this@NoodleMagazineExtractor.extractTitle(html)
                val duration = this@NoodleMagazineExtractor.parseDuration(html)

                AppLogger.e(MediaInfoLogLambda(duration, title, poster))

                val items = ArrayList<DownloadItem>()
                val indices = 0 until sources.length()
                for (index in indices) {
                    // Entries that are not JSON objects come back null and are skipped.
                    val item = sources.optJSONObject(index)
                    if (item == null) continue

                    // A missing "file" or "label" throws, which ends the loop through the catch
                    // and drops every item built so far.
                    val src = item.getString("file")
                    // A numeric label such as "720" becomes "720p", while a label that does not
                    // parse as an integer, such as "HD", is kept unchanged.
                    val quality = item.getString("label").let {
                        runCatching { "${it.toInt()}p" }.getOrDefault(it)
                    }
                    if (src.isNullOrBlank()) continue

                    items.add(DownloadItem(src).apply {
                        fileName = "${title}_$quality.mp4"
                        thumbnail = poster.element
                        urls = listOf(src)
                        this.quality = quality
                        referer = url
                        downloadType = 1
                        this.duration = duration.toDouble()
                        parser = "WindowPlaylistExtractor"
                    })
                }

                // With no usable sources, neither onParseStart nor the task is touched.
                if (items.isEmpty()) return@launch

                DebugTrace.record(AdapterType.ADAPTER, url)
                val matchedTask = this@NoodleMagazineExtractor.findMatchingTask(parseHelper, url) ?: return@launch
                parseHelper.onParseStart(url)
                matchedTask.updateDefault(items.toSet())
                CoroutineHelper.collectItems(items) {
                    matchedTask.addParseInfo(it, false)
                }
            } catch (e: Throwable) {
                if (AppLogger.isLoggable(6)) {
                    var message: String? = null
                    for (tree in AppLogger.trees) {
                        if (message == null && tree.isLoggable(6)) {
                            message = "parseMedias error"
                        }
                        tree.log(6, message, e)
                    }
                }
            }
        }
    }

    override fun prepareParse(url: String, html: String, adapterParseHelper: AdapterParseHelper) {
        // These exact pages, and every URL under either site's video path, only get the native
        // button type and return before any HTML is parsed.
        if (url == "https://noodlemagazine.com/" ||
            url == "https://noodlemagazine.com/new-video" ||
            url.startsWith("https://noodlemagazine.com/video/") ||
            url == "https://mat6tube.com/" ||
            url == "https://mat6tube.com/recent" ||
            url.startsWith("https://mat6tube.com/video/")
        ) {
            adapterParseHelper.setParseBtnType("adapter", "nativeBtn", "home")
            return
        }
        if (html.isNotBlank()) {
            try {
                // Lazy matching stops at the first "}" followed by optional whitespace and ";".
                // Because "." excludes line breaks, the object must sit on one line.
                val pattern = "window.playlist\\s*=\\s*(\\{.+?\\})\\s*;"
                val m = Pattern.compile(pattern).matcher(html)
                if (m.find()) {
                    val json = m.group(1)
                    // Only the first playlist match in the page is used.
                    parsePlaylist(url, html, json, adapterParseHelper)
                }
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
            }
        }
    }

    override fun isSupportedUrl(url: String): Boolean {
        // Either host is accepted anywhere in the domain, so subdomains match too, and a null
        // domain gives false.
        val domain = UrlUtils.getDomain(url)
        return domain != null && domain.contains("noodlemagazine.com") ||
                domain != null && domain.contains("mat6tube.com")
    }

    override fun refreshTaskUrl(task: NovaTask) {
        AppLogger.e(ParserLogMessage(task, 1))

        // A task without fromUrl cannot be refreshed and is left unchanged.
        val originalUrl = task.fromUrl ?: return
        try {
            // 取源链接问号前路径的最后一段, 用于匹配刷新后的链接
            val key = task.sourceUrl.split("?").first().split("/").last()
            // If the page cannot be fetched, the task keeps its old URL and flags.
            val refreshHtml = fetchPage(originalUrl, null) ?: return

            val pattern = "window.playlist\\s*=\\s*(\\{.+?\\})\\s*;"
            val pathMatcher = Pattern.compile(pattern).matcher(refreshHtml)
            if (pathMatcher.find()) {
                val json = pathMatcher.group(1) ?: return
                val obj = JSONObject(json)
                val sources = obj.optJSONArray("sources") ?: return
                val indices = 0 until sources.length()
                for (index in indices) {
                    val item = sources.optJSONObject(index)
                    if (item == null) continue

                    val url = item.getString("file")
                    // The first source containing the key wins. If none matches, the task is left
                    // untouched.
                    if (!url.isNullOrBlank() && url.contains(key)) {
                        AppLogger.e(M3u8ConvertMessage(url, 1))

                        // The new URL and all three state flags are updated together, so the task
                        // reads as valid, unexpired and refreshed.
                        task.sourceUrl = url
                        task.isUrlValid = true
                        task.isUrlExpired = false
                        task.isSourceUrlRefreshed = true
                        // Reports the refresh with the origin page's domain as the "site"
                        // parameter.
                        FirebaseHelper.sendPrefixedEvent(
                            Bundle().apply {
                                putString("site", UrlUtils.getDomain(originalUrl))
                            },
                            "web_download_refreshed_url_start"
                        )
                        break
                    }
                }
            }

        } catch (e: Throwable) {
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
