/*
 * Finds downloadable MP4 streams on SpankBang pages by matching the stream_data object embedded in
 * the page HTML, whose resolution keys map to arrays of URLs. prepareParse scans the page on an IO
 * coroutine and hands the resulting DownloadItem set to the task helper found for the page.
 * refreshTaskUrl fetches the page again and runs the same scan in the calling thread to replace an
 * expired source URL on a task. Errors in either path are logged at priority 6 instead of thrown.
 */
package extractors

import android.os.Bundle
import app.base.EventAgent
import extractors.host
import app.media.timeline.AdapterParseHelper
import com.synerix.android.downloader.db.task.NovaTask
import download.DownloadItem
import extract.CoroutineHelper
import extract.ExtractedItemCallback
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import org.json.JSONObject
import logging.AppLogger
import app.analytics.AdapterType
import app.debug.DebugTrace
import java.util.regex.Pattern

object SpankbangExtractor : BaseExtractor() {
    override fun prepareParse(senderUrl: String, htmlSource: String, parseHelper: AdapterParseHelper) {
        // The bare home page has no video, so only the native button type is set and no parsing
        // happens.
        if (senderUrl == "https://spankbang.com/") {
            parseHelper.setParseBtnType("adapter", "nativeBtn", "home")
            return
        }
        // Each early return below ends the coroutine silently, without calling onParseStart.
        MainScope().launch(Dispatchers.IO) {
            runCatching {
                // The lazy .+? stops at the first closing brace that is followed by a semicolon,
                // so for stream_data = {"720p":["u"]}; the captured group is {"720p":["u"]}.
                val matcher = Pattern.compile("stream_data\\s*=\\s*(\\{.+?\\})\\s*;")
                    .matcher(htmlSource)
                if (!matcher.find()) return@launch
                val streamData = matcher.group(1)
                if (streamData.isNullOrBlank()) return@launch
                
                val downloadItems = mutableListOf<DownloadItem>()
                val pageTitle = extractTitle(htmlSource)
                val videoDuration = parseDuration(htmlSource)
                val thumbnailUrl = getThumbnailUrl(htmlSource)
                
                AppLogger.log { "SpankBang: " + pageTitle + ": " + videoDuration + ":" + thumbnailUrl }
                
                val dataObject = JSONObject(streamData)
                for (resKey in dataObject.keys()) {
                    if (resKey.isBlank()) continue
                    val firstChar = resKey.first()
                    val lastChar = resKey.last()
                    
                    // Only keys that look like a resolution, e.g. "720p" or "4k"
                    if (!firstChar.isDigit() || !(lastChar.equals('p', true) || lastChar.equals('k', true))) continue
                    
                    val resolutionArray = dataObject.optJSONArray(resKey)
                    // Only the first URL in each resolution array is used; a missing array or a
                    // blank string skips that key.
                    val streamUrl = resolutionArray?.optString(0)
                    if (streamUrl.isNullOrBlank()) continue
                    
                    val item = DownloadItem(streamUrl)
                    // A page title "Clip" with key "480p" gives "Clip_480p.mp4".
                    item.fileName = pageTitle + "_" + resKey + ".mp4"
                    item.thumbnail = thumbnailUrl
                    item.urls = listOf(streamUrl)
                    item.quality = resKey
                    item.pageUrl = senderUrl
                    item.type = 1
                    item.duration = videoDuration.toDouble()
                    item.extractor = "SpankbangExtractor"
                    
                    downloadItems.add(item)
                }
                
                if (downloadItems.isEmpty()) return@launch
                
                // Reached only when at least one stream was found.
                DebugTrace.record(AdapterType.ADAPTER, senderUrl)
                
                // Without a matching task for the sender URL the items are dropped and
                // onParseStart is not called.
                val helper = findMatchingTask(parseHelper, senderUrl) ?: return@launch
                parseHelper.onParseStart(senderUrl)
                
                // The whole set is installed as the default first, then each item is also passed
                // to addParseInfo through the callback.
                helper.updateDefault(downloadItems.toSet())
                
                val extractionCallback = object : ExtractedItemCallback {
                    override fun onItem(item: DownloadItem) {
                        helper.addParseInfo(item, false)
                    }
                }
                
                CoroutineHelper.collectItems(downloadItems, extractionCallback)
                
            }.onFailure {
                // The message is set at the first tree that accepts priority 6, so trees visited
                // before it get a null message but still receive the throwable.
                if (AppLogger.isLoggable(6)) {
                    var message: String? = null
                    for (tree in AppLogger.trees) {
                        if (message == null && tree.isLoggable(6)) {
                            message = "handleHtml error"
                        }
                        tree.log(6, message, it)
                    }
                }
            }
        }
    }
    
    override fun isSupportedUrl(url: String) = url.host()?.contains("spankbang.com") == true
    
    override fun refreshTaskUrl(task: NovaTask) {
        AppLogger.log { "UrlSync-${javaClass.simpleName}: ready to refresh url of task" }
        // Without a page URL there is nothing to fetch again, so the task is left unchanged.
        val pageUrl = task.fromUrl ?: return
        runCatching {
            val sourcePath = task.sourceUrl
            val slugId = sourcePath.split("?").first().split("/").last()
            
            val pageHtml = fetchPage(pageUrl, null)
            // Because runCatching is inline, this return leaves refreshTaskUrl with the task
            // untouched.
            if (pageHtml == null) return
            
            val dataExtractor = Pattern.compile("stream_data\\s*=\\s*(\\{.+?\\})\\s*;")
                .matcher(pageHtml)
            if (!dataExtractor.find()) return
            
            val streamDataStr = dataExtractor.group(1)
            if (streamDataStr.isNullOrBlank()) return
            
            val streamJson = JSONObject(streamDataStr)
            for (resKey in streamJson.keys()) {
                if (resKey.isBlank()) continue
                val head = resKey.first()
                val tail = resKey.last()
                
                if (!head.isDigit() || !(tail.equals('p', true) || tail.equals('k', true))) continue
                
                val qualityInfo = streamJson.optJSONArray(resKey)
                val videoMediaUrl = qualityInfo?.optString(0)
                if (videoMediaUrl.isNullOrBlank()) continue
                
                // Keys are tried in the JSON object's iteration order, and the first URL
                // containing the slug wins.
                if (!videoMediaUrl.contains(slugId)) continue
                
                AppLogger.log { "success to refresh spankbang video $videoMediaUrl" }
                
                task.sourceUrl = videoMediaUrl
                task.urlValid = true
                task.urlExpired = false
                task.sourceUrlRefreshed = true
                
                EventAgent.logEvent(
                    Bundle().apply { putString("site", pageUrl.host()) },
                    "web_download_refreshed_url_start"
                )
                // Ends the scan after the first update; if no key matches, the task keeps its old
                // URL and flags and no event is logged.
                return@runCatching
            }
        }.getOrElse {
            if (AppLogger.isLoggable(6)) {
                var message: String? = null
                for (tree in AppLogger.trees) {
                    if (message == null && tree.isLoggable(6)) {
                        message = "refreshExpiredUrl error"
                    }
                    tree.log(6, message, it)
                }
            }
        }
    }
}
