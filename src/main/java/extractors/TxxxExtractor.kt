/*
 * Resolves a direct video file URL for one video site, both to refresh an expired download task
 * and to give a parse result to the page adapter. Both paths take the numeric video id from the
 * page URL, then requestVideoUrl calls the site's JSON API, undoes a character substitution on
 * each Base64 video_url and returns the first _hq.mp4 entry prefixed with the site origin.
 * prepareParse runs this on Dispatchers.IO and hands a DownloadItem, or an empty set plus a
 * fallback button type, to the task from findMatchingTask.
 */
package extractors

import android.os.Bundle
import android.util.Base64
import app.base.EventAgent
import app.base.ToastUtils
import app.base.UrlUtils
import app.config.RemoteConfigManager
import download.DownloadItem
import logging.AppLogger
import app.media.timeline.AdapterParseHelper
import app.analytics.AdapterType
import app.debug.DebugTrace
import com.synerix.android.downloader.db.task.NovaTask
import com.google.firebase.crashlytics.FirebaseCrashlytics
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import okhttp3.Request
import org.json.JSONArray
import org.json.JSONObject
import java.util.regex.Pattern

object TxxxExtractor : BaseExtractor() {
    /**
     * The task is rewritten only when a non-blank source URL comes back; otherwise it is left as
     * it was, and any exception is logged and swallowed here.
     */
    override fun refreshTaskUrl(task: NovaTask) {
        AppLogger.log { "refreshExpiredUrl::task=$task" }
        task.fromUrl?.run {
            try {
                val matcher =
                    Pattern.compile("https://txxx.com/videos/(\\d+)/.*").matcher(this)
                val videoId = if (matcher.find()) matcher.group(1) else null
                if (!videoId.isNullOrBlank()) {
                    val sourceUrl = requestVideoUrl(this, videoId)
                    if (!sourceUrl.isNullOrBlank()) {
                        AppLogger.log { "txx refreshExpiredUrl:: sourceUrl: $sourceUrl" }
                        //refresh url
                        task.sourceUrl = sourceUrl
                        // The three flags are set together so the task reads as holding a fresh,
                        // usable URL after the refresh.
                        task.isUrlValid = true
                        task.isUrlExpired = false
                        task.isSourceUrlRefreshed = true
                        EventAgent.track(
                            Bundle().apply { putString("site", UrlUtils.getHost(this@run)) },
                            "web_download_refreshed_url_start"
                        )
                    }
                }
            } catch (e: Throwable) {
                // Priority 6 is android.util.Log.ERROR; the message is set by the first tree that
                // accepts that level, so trees before it are passed a null message.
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

    /**
     * Matching is a substring test on the host, so subdomains and any host containing the text are
     * accepted; a host that can't be parsed gives false.
     */
    override fun isSupportedUrl(url: String): Boolean {
        val domain = url.run {
            UrlUtils.getHost(this)
        } ?: return false
        return domain.contains("txxx.com", false)
    }

    override fun getReferer(url: String): String {
        // The home and top-country pages get an empty referer; every other URL gets the same fixed
        // selector-like string.
        if (url == "https://txxx.com/" || url == "https://txxx.com/top-country/") {
            return ""
        }
        return "video[title]"
    }

    override fun prepareParse(url: String, html: String, adapterParseHelper: AdapterParseHelper) {
        // Listing pages are not parsed; the adapter is only told to show the home button type.
        if (url == "https://txxx.com/" || url == "https://txxx.com/top-country/") {
            adapterParseHelper.setParseBtnType("adapter", "nativeBtn", "home")
            return
        }
        val matcher =
            Pattern.compile("https://txxx.com/videos/(\\d+)/.*").matcher(url)
        val videoId = if (matcher.find()) matcher.group(1) else null
        AppLogger.log { "getVideoId: videoId=$videoId" }
        // URLs without a numeric video id return without calling onParseStart or delivering any
        // result.
        if (!videoId.isNullOrBlank()) {
            adapterParseHelper.onParseStart(url)
            // A new MainScope is created per call, and the work runs on the IO dispatcher because
            // requestVideoUrl makes a blocking HTTP call.
            MainScope().launch(Dispatchers.IO) {
                try {
                    val sourceUrl = requestVideoUrl(url, videoId)
                    AppLogger.log { "handleHtml url: $sourceUrl" }
                    if (!sourceUrl.isNullOrBlank()) {
                        val title = extractTitle(html)
                        val duration = parseDuration(html)
                        val thumbnail = getThumbnailUrl(html)
                        AppLogger.log { "handleHtml d=$duration, t=$title, p=$thumbnail" }
                        // The single-element mediaUrlList and type 1 describe one direct file;
                        // title, duration and thumbnail come from the page HTML.
                        val download = DownloadItem(sourceUrl).apply {
                            fileName = title + ".mp4"
                            thumbnailUrl = thumbnail
                            mediaUrlList = mutableListOf(sourceUrl)
                            pageUrl = url
                            type = 1
                            this.duration = duration.toDouble()
                            extractorName = "TxxxExtractor"
                        }
                        DebugTrace.record(AdapterType.ADAPTER, url)
                        // The item is delivered only if findMatchingTask returns a task for this
                        // page URL; otherwise it is dropped.
                        findMatchingTask(adapterParseHelper, url)?.updateDefault(setOf(download))
                    } else {
                        // A null or blank source URL clears the task's results and switches the
                        // button to the common fallback.
                        val cacheProxy = findMatchingTask(adapterParseHelper, url)
                        if (cacheProxy != null) {
                            cacheProxy.updateDefault(LinkedHashSet())
                            adapterParseHelper.setParseBtnType("common", "nativeBtn", "fallback")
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
                    // Network and JSON failures end the same way as an empty result, so the
                    // adapter gets an empty set and the fallback button in both cases.
                    val cacheProxy = findMatchingTask(adapterParseHelper, url)
                    if (cacheProxy != null) {
                        cacheProxy.updateDefault(LinkedHashSet())
                        adapterParseHelper.setParseBtnType("common", "nativeBtn", "fallback")
                    }
                }
            }
        }
    }

    private fun requestVideoUrl(url: String, videoId: String): String? {
        val referer = url
        val request = Request.Builder().run {
            // The page URL is sent as Referer, and the X-Requested-With header marks the call as
            // an AJAX request.
            url("https://txxx.com/api/videofile.php?video_id=" + videoId + "&lifetime=8640000")
            header("Referer", referer)
            header("X-Requested-With", "XMLHttpRequest")
            build()
        }
        val call = httpClient.newCall(request)
        val response = call.execute()
        AppLogger.log { "requestVideoUrl response: $response" }
        if (response.isSuccessful) {
            // A successful response is assumed to carry a body; string() reads it fully and closes
            // it.
            val string = response.body!!.string()
            if (string.isNotBlank()) {
                // The body is expected to be an array of objects with format and video_url; a
                // missing key throws JSONException out to the caller.
                val formatArray = JSONArray(string)
                val formats = mutableListOf<String>()
                for (i in 0 until formatArray.length()) {
                    val formatObject = formatArray.getJSONObject(i)
                    val format = formatObject.getString("format")
                    val videoUrl = formatObject.getString("video_url")

                    // Cyrillic look-alike characters and substitutes mapped back to the Base64 alphabet
                    val replacementMap = mapOf(
                        '\u0405' to 'S',
                        '\u0406' to 'I',
                        '\u0408' to 'J',
                        '\u0410' to 'A',
                        '\u0412' to 'B',
                        '\u0415' to 'E',
                        '\u041a' to 'K',
                        '\u041c' to 'M',
                        '\u041d' to 'H',
                        '\u041e' to 'O',
                        '\u0420' to 'P',
                        '\u0421' to 'C',
                        '\u0425' to 'X',
                        ',' to '/',
                        '.' to '+',
                        '~' to '='
                    )
                    // Substituted characters are swapped back before decoding; characters not in
                    // the map pass through unchanged.
                    val modifiedText = videoUrl.map { char ->
                        replacementMap[char] ?: char
                    }
                    // Flag 0 is Base64.DEFAULT; the decoded text is appended directly to the site
                    // origin, so it is treated as a path.
                    val base64Decode = Base64.decode(modifiedText.joinToString(""), 0)
                    val decodeUrl = String(base64Decode, Charsets.UTF_8)

                    // The first _hq.mp4 entry wins and ends the loop; other format names are only
                    // collected for reporting.
                    if (format == "_hq.mp4") {
                        return "https://txxx.com$decodeUrl"
                    } else {
                        formats.add(format)
                    }
                }
                // Reached only when no entry had the _hq.mp4 format; toString gives a bracketed,
                // comma-separated list of the format names seen.
                val sb = formats.toString()
                if (url.isNotBlank()) {
                    val getBoolean = RemoteConfigManager.getInstance()
                        .getBoolean("report_unsupported_formats")
                    ToastUtils.log("Synerix::", "getBoolean::remoteValue=" + getBoolean)
                    // Reporting depends on the remote flag report_unsupported_formats; the
                    // exception is recorded, not thrown, and any failure while recording is
                    // ignored.
                    if (getBoolean) {
                        try {
                            FirebaseCrashlytics.getInstance()
                                .recordException(
                                    UnsupportedOperationException(
                                        JSONObject().run {
                                            put("fromUrl", url)
                                            put("format", sb)
                                            this
                                        }.toString()
                                    )
                                )
                        } catch (th: Throwable) {
                        }
                    }
                }
            }
        } else {
            // Unsuccessful responses are closed here; on success the body was already consumed by
            // string().
            response.close()
        }
        // null covers unsuccessful responses, blank bodies and bodies with no _hq.mp4 entry.
        return null
    }
}
