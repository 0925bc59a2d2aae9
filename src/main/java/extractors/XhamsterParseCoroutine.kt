/*
 * Builds download items for one video from two JSON objects by trying sources in order. It tries
 * the mp4 map under videoControlsBlock, then the standard h264 or mp4 array under xplayerSettings,
 * then the h264 HLS playlist, and each later step runs only when the earlier ones produced
 * nothing. Results go to the task that BaseExtractor.findMatchingTask finds for the helper and
 * URL. A non-empty list becomes that task's default set and is also fed through a MediaCallback
 * into it, while no items or any thrown error give an empty set.
 */
package extractors

import download.DownloadItem
import app.common.ParseResultMessage
import logging.AppLogger
import app.media.timeline.AdapterParseHelper
import app.base.UrlUtils
import extract.CoroutineHelper
import parse.hls.HlsPlaylistParser
import app.analytics.AdapterType
import app.analytics.AnalyticsParams
import app.trace.StandardSourcesLogMessage
import app.debug.DebugTrace
import org.json.JSONObject
import java.util.LinkedHashSet

suspend fun parseMediasCoroutine(
    videoModel: JSONObject,
    videoData: JSONObject,
    url: String,
    helper: AdapterParseHelper
) {
    try {
        val videoUrl = ArrayList<DownloadItem>()
        // getString throws when title or thumbBig is missing, which lands in the catch below; a
        // missing duration instead becomes NaN through optDouble.
        val title = videoModel.getString("title")
        val cover = videoModel.getString("thumbBig")
        val duration = videoModel.optDouble("duration").toFloat()
        val videoMp4 = videoData.optJSONObject("videoControlsBlock")

        val mp4Obj = videoMp4?.optJSONObject("sources")?.optJSONObject("mp4")
        AppLogger.forest.log(ParseStartLogMessage(mp4Obj, 1))

        // 优先从 mp4 中解析
        if (mp4Obj != null) {
            // Each key is a quality label and its value is the direct link, so key "720p" gives a
            // file named Title_720p.mp4.
            val it = mp4Obj.keys()
            while (it.hasNext()) {
                val quality = it.next()
                val videoLink = mp4Obj.getString(quality)
                if (videoLink.isNotBlank()) {
                    val item = DownloadItem(videoLink)
                    item.type = 1
                    item.urls = mutableListOf(videoLink)
                    item.fileName = "${title}_$quality.mp4"
                    item.thumb = cover
                    item.quality = quality
                    item.extractor = "XhamsterExtractor"
                    item.referer = url
                    item.duration = duration.toDouble()
                    videoUrl.add(item)
                }
            }
        }

        // mp4 未找到，从 h264、mp4 中再尝试解析
        if (videoUrl.isEmpty()) {
            val standardFormats = videoData.optJSONObject("xplayerSettings")
                ?.optJSONObject("sources")?.optJSONObject("standard")
            var array = standardFormats?.optJSONArray("h264")
            // The mp4 array is tried only when h264 is absent; if standard itself is missing, both
            // stay null.
            if (standardFormats == null || array == null) {
                array = standardFormats?.optJSONArray("mp4")
            }

            AppLogger.forest.log(StandardSourcesLogMessage(array))

            if (array != null) {
                for (i in 0 until array.length()) {
                    val video = array.getJSONObject(i)
                    val quality = video.getString("quality")
                    // Entries labelled auto are skipped, and so are playlist links, which are left
                    // to the HLS step.
                    if (quality == "auto") continue

                    val videoLink = video.getString("url")
                    if (videoLink.isBlank() || videoLink.contains(".m3u8")) continue

                    val item = DownloadItem(videoLink)
                    item.type = 1
                    item.urls = mutableListOf(videoLink)
                    item.fileName = "${title}_$quality.mp4"
                    item.thumb = cover
                    item.quality = quality
                    item.extractor = "XhamsterExtractor"
                    item.referer = url
                    item.duration = duration.toDouble()
                    videoUrl.add(item)
                }
            }
        }

        // 尝试 HLS 格式 m3u8
        if (videoUrl.isEmpty()) {
            val hlsFormats = videoData.optJSONObject("xplayerSettings")
                ?.optJSONObject("sources")?.optJSONObject("hls")?.optJSONObject("h264")
            val m3u8Url = hlsFormats?.optString("url")

            if (m3u8Url?.contains(".m3u8") == true) {
                val hlsItems = HlsPlaylistParser(
                    m3u8Url, url, null, duration
                ).parse()

                if (hlsItems != null) {
                    for (item in hlsItems) {
                        item.fileName = "${title}_${item.quality}.mp4"
                        item.source = "link_parse==" + UrlUtils.getHost(url)
                        item.extractor = "XhamsterExtractor"
                        // A negative size is clamped to 0.
                        if (item.size < 0) item.size = 0
                        item.dialogAdapter = "dialog_adapter"
                        // Reported once per parsed item, including type 3 items that are not kept.
                        AnalyticsParams.reportParse("server===xhamster", url)
                        if (item.type != 3) {
                            // 补充信息，完善数据
                            item.thumb = cover
                            if (item.duration <= 0) item.duration = duration.toDouble()
                            // Inserting at the head reverses parse order, so items a, b, c end up
                            // as c, b, a.
                            videoUrl.add(0, item)
                        }
                    }
                    AppLogger.forest.log(ParseResultMessage(videoUrl))
                }
            }
        }

        if (videoUrl.isEmpty()) {
            // An explicit empty set is still delivered when nothing was found; if no task matches,
            // nothing happens.
            BaseExtractor.findMatchingTask(helper, url)?.updateDefault(LinkedHashSet())
        } else {
            DebugTrace.record(AdapterType.ADAPTER, url)
            val proxy = BaseExtractor.findMatchingTask(helper, url)
            if (proxy != null) {
                // toSet keeps list order but drops items that are equal under DownloadItem.equals,
                // while collectItems still receives the full list.
                proxy.updateDefault(videoUrl.toSet())
                CoroutineHelper.collectItems(videoUrl, MediaCallback(proxy))
            }
        }
    } catch (t: Throwable) {
        // The message is built only once a tree accepts error-level logs
        if (AppLogger.forest.isLoggable(6)) {
            var message: String? = null
            // Every tree gets the log call; the message text is set only from the first tree that
            // accepts error level onward.
            for (tree in AppLogger.trees) {
                if (message == null && tree.isLoggable(6)) {
                    message = "parseMedias error"
                }
                tree.log(6, message, t)
            }
        }
        // Any failure, such as a missing title, ends with the same empty result as finding no
        // sources.
        BaseExtractor.findMatchingTask(helper, url)?.updateDefault(LinkedHashSet())
    }
}
