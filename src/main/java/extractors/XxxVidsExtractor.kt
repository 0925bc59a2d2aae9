/*
 * Finds one MP4 link in an inline script that appends a source tag to the #bigVideo element and
 * submits it as a single download item with the page's title, duration and poster. The work runs
 * on the IO dispatcher, and the homepage gets the home button mode instead. Failures are only
 * logged, and no fallback is submitted.
 */
package extractors

import app.base.UrlUtils
import app.media.timeline.AdapterParseHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import logging.AppLogger
import download.DownloadItem
import app.debug.DebugTrace
import app.analytics.AdapterType
import java.util.regex.Pattern

object XxxVidsExtractor : BaseExtractor() {

    override fun isSupportedUrl(url: String): Boolean {
        return UrlUtils.extractHost(url) == "xxvidsx.com"
    }

    override fun prepareParse(url: String, html: String, adapterParseHelper: AdapterParseHelper) {
        if (url == "https://xxvidsx.com/") {
            adapterParseHelper.setParseBtnType("adapter", "nativeBtn", "home")
            return
        }
        MainScope().launch(Dispatchers.IO) {
            try {
                val matcher = Pattern.compile("\\(\"#bigVideo\"\\).append\\(\"<source src='(.*)'\\s*type='video/mp4'\\s*/>\"\\)")
                    .matcher(html)
                // With no match the value is an empty string, which skips the whole block.
                val src: String? = if (matcher.find()) matcher.group(1) else ""
                AppLogger.d { "video src: $src" }
                if (src != null && !src.isBlank()) {
                    val title = extractTitle(html)
                    val duration = extractDuration(html)
                    val posterMatcher = Pattern.compile("posterImage\\s*:\\s*'(.*)',").matcher(html)
                    // The poster uses the same greedy capture up to the last "'," on the line.
                    var poster: String? = if (posterMatcher.find()) posterMatcher.group(1) else null
                    // Relative poster paths are resolved against the site
                    if (poster != null && !poster.isBlank() && !poster.startsWith("http", false)) {
                        // For example, "/img/p.jpg" becomes the site's https origin followed by
                        // "/img/p.jpg".
                        poster = "https://xxvidsx.com$poster"
                    }
                    AppLogger.d { "title: $title, duration: $duration, poster: $poster" }
                    val item = DownloadItem(src)
                    item.fileName = "$title.mp4"
                    item.thumbnail = poster
                    item.mediaUrlList = mutableListOf(src)
                    item.referer = url
                    item.mediaType = 1
                    item.duration = duration.toDouble()
                    DebugTrace.record(AdapterType.ADAPTER, url)
                    adapterParseHelper.onParseStart(url)
                    // If no task matches, the built item is discarded without a fallback.
                    val proxy = findMatchingTask(adapterParseHelper, url)
                    if (proxy != null) {
                        proxy.submitItems(mutableSetOf(item))
                    }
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
}
