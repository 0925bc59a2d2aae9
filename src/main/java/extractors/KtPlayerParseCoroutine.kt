/*
 * Turns a player configuration JSON into download items and hands them to the parse task matching
 * the page URL. Title and poster come from the JSON and fall back to the page HTML, while the
 * duration is read from the page. The item from video_url is built first. Up to four alternate
 * URLs each add another item unless the JSON flags them as a redirect, with their quality labels
 * normalised and passed through nextQuality along with the highest quality index seen so far. Any
 * Throwable, such as malformed JSON or a missing video_url, is caught and only logged.
 * KtPlayerParseCoroutine runs this function as a suspend lambda.
 */
package extractors

import extractors.ArabSexExtractor as KtPlayerExtractor
import app.analytics.AdapterType
import extract.CoroutineHelper
import app.debug.DebugTrace
import download.DownloadItem
import kotlin.jvm.internal.Ref
import kotlin.math.max
import logging.AppLogger
import org.json.JSONObject
import app.media.timeline.AdapterParseHelper
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * 解析媒体链接
 *
 * @param playerJson 播放器配置的json文本
 * @param pageHtml 页面html文本内容
 * @param pageUrl 页面链接
 */
internal suspend fun parseKtPlayerMedias(playerJson: String?, pageHtml: String, pageUrl: String, parseHelper: AdapterParseHelper) {
    try {
        val items = mutableListOf<DownloadItem>()
        // Malformed playerJson throws here and lands in the outer catch, so nothing reaches the
        // task.
        val json = JSONObject(playerJson)
        // The title and poster are boxed in Ref.ObjectRef so that TitlePosterLogLambda reads the
        // same holders after the HTML fallbacks are applied.
        val title = Ref.ObjectRef<String?>()
        // optString returns an empty string for a missing key, and isNullOrBlank catches that, so
        // a missing title and a blank title both fall back to the HTML.
        title.element = json.optString("video_title")
        if (title.element.isNullOrBlank()) {
            title.element = KtPlayerExtractor.extractTitle(pageHtml)
        }
        val poster = Ref.ObjectRef<String?>()
        poster.element = json.optString("preview_url")
        if (poster.element.isNullOrBlank()) {
            poster.element = KtPlayerExtractor.getImageUrl(pageHtml)
        }
        val duration = KtPlayerExtractor.getDuration(pageUrl, pageHtml)

        AppLogger.e(TitlePosterLogLambda(title, poster, duration))

        // getString throws when video_url is absent, which abandons the whole parse, alternates
        // included.
        val sourceVideoUrl = json.getString("video_url")
        var videoUrl = sourceVideoUrl
        // Defaults to "480p" when the key is missing. "mp4" and "MQ" become "480p", "LQ" becomes
        // "360p", and any other label such as "720p" is kept as it is.
        var quality = json.optString("video_url_text", "480p")
        when (quality) {
            "mp4", "MQ" -> {
                quality = "480p"
            }
            "LQ" -> {
                quality = "360p"
            }
        }
        // indexOf gives -1 for a label missing from QUALITIES, so clamping with 0 keeps the
        // running maximum at a valid index.
        var max = max(0, KtPlayerExtractor.QUALITIES.indexOf(quality))
        var item = DownloadItem(sourceVideoUrl).apply {
            fileName = "${title.element}_$quality.mp4"
            thumbnail = poster.element
            // apply runs immediately, so this list holds sourceVideoUrl before videoUrl is reused
            // for the alternates below.
            urls = listOf(videoUrl)
            this.quality = quality
            referer = pageUrl
            downloadType = 1
            this.pageUrl = pageUrl
            this.duration = duration.toDouble()
        }
        items.add(item)
        videoUrl = json.optString("video_alt_url")
        if (!videoUrl.isNullOrBlank()) {
            quality = json.optString("video_alt_url_text")
            when (quality) {
                "MQ" -> {
                    quality = "480p"
                }
                "HQ" -> {
                    quality = "720p"
                }
                else -> {
                    // With the HD flag set, a label such as "1080 HD" loses its spaces to become
                    // "1080HD" and then "1080p".
                    if (json.optString("video_alt_url_hd") == "1") {
                        quality = quality.replace(" ", "").trim().replace("HD", "p")
                    }
                }
            }
            // The running maximum only grows, and an unknown label's -1 never lowers it.
            max = max(max, KtPlayerExtractor.QUALITIES.indexOf(quality))
            val nextQuality = KtPlayerExtractor.nextQuality(max, quality)
            // A redirect-flagged alternate adds no item but has already raised max, which later
            // alternates then see.
            if (json.optString("video_alt_url_redirect") != "1") {
                item = DownloadItem(videoUrl).apply {
                    fileName = "${title.element}_$nextQuality.mp4"
                    thumbnail = poster.element
                    urls = listOf(videoUrl)
                    this.quality = nextQuality
                    referer = pageUrl
                    downloadType = 1
                    this.pageUrl = pageUrl
                    this.duration = duration.toDouble()
                }
                items.add(item)
            }
        }
        videoUrl = json.optString("video_alt_url2")
        if (!videoUrl.isNullOrBlank()) {
            quality = json.optString("video_alt_url2_text")
            // Unlike video_alt_url, this alternate maps only "HQ", so "MQ" stays as the raw label
            // unless the HD rewrite applies.
            quality = if (quality == "HQ") {
                "720p"
            } else if (json.optString("video_alt_url2_hd") == "1") {
                quality.replace(" ", "").trim().replace("HD", "p")
            } else {
                quality
            }
            max = max(max, KtPlayerExtractor.QUALITIES.indexOf(quality))
            val nextQuality = KtPlayerExtractor.nextQuality(max, quality)
            if (json.optString("video_alt_url2_redirect") != "1") {
                item = DownloadItem(videoUrl).apply {
                    fileName = "${title.element}_$nextQuality.mp4"
                    thumbnail = poster.element
                    urls = listOf(videoUrl)
                    this.quality = nextQuality
                    referer = pageUrl
                    downloadType = 1
                    this.pageUrl = pageUrl
                    this.duration = duration.toDouble()
                }
                items.add(item)
            }
        }
        videoUrl = json.optString("video_alt_url3")
        if (!videoUrl.isNullOrBlank()) {
            // The third and fourth alternates get no label mapping, only the HD rewrite.
            quality = json.optString("video_alt_url3_text")
            if (json.optString("video_alt_url3_hd") == "1") {
                quality = quality.replace(" ", "").trim().replace("HD", "p")
            }
            max = max(max, KtPlayerExtractor.QUALITIES.indexOf(quality))
            val nextQuality = KtPlayerExtractor.nextQuality(max, quality)
            if (json.optString("video_alt_url3_redirect") != "1") {
                item = DownloadItem(videoUrl).apply {
                    fileName = "${title.element}_$nextQuality.mp4"
                    thumbnail = poster.element
                    urls = listOf(videoUrl)
                    this.quality = nextQuality
                    referer = pageUrl
                    downloadType = 1
                    this.pageUrl = pageUrl
                    this.duration = duration.toDouble()
                }
                items.add(item)
            }
        }
        videoUrl = json.optString("video_alt_url4")
        if (!videoUrl.isNullOrBlank()) {
            quality = json.optString("video_alt_url4_text")
            if (json.optString("video_alt_url4_hd") == "1") {
                quality = quality.replace(" ", "").trim().replace("HD", "p")
            }
            max = max(max, KtPlayerExtractor.QUALITIES.indexOf(quality))
            val nextQuality = KtPlayerExtractor.nextQuality(max, quality)
            if (json.optString("video_alt_url4_redirect") != "1") {
                item = DownloadItem(videoUrl).apply {
                    fileName = "${title.element}_$nextQuality.mp4"
                    thumbnail = poster.element
                    urls = listOf(videoUrl)
                    this.quality = nextQuality
                    referer = pageUrl
                    downloadType = 1
                    this.pageUrl = pageUrl
                    this.duration = duration.toDouble()
                }
                items.add(item)
            }
        }

        DebugTrace.record(AdapterType.ADAPTER, pageUrl)
        // With no matching task the function returns quietly, and onParseStart is never called.
        val task = KtPlayerExtractor.findMatchingTask(parseHelper, pageUrl) ?: return
        parseHelper.onParseStart(pageUrl)
        // The task gets the full set through updateDefault before collectItems delivers each item
        // one at a time with addParseInfo(false).
        task.updateDefault(items.toSet())
        CoroutineHelper.collectItems(items) {
            task.addParseInfo(it, false)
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

/**
 * The coroutine ScriptResultCallback launches with the player config the page script returned:
 * parseKtPlayerMedias on it, the page's HTML and URL.
 */
internal class KtPlayerParseCoroutine(
    private val parseHelper: AdapterParseHelper,
    private val playerJson: String,
    private val pageHtml: String,
    private val pageUrl: String,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    /**
     * The scope is not used. The fields stored at construction are forwarded unchanged.
     */
    override suspend fun invoke(scope: CoroutineScope) = parseKtPlayerMedias(playerJson, pageHtml, pageUrl, parseHelper)
}
