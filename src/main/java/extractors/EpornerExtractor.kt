/*
 * Turns a page on one video site into downloadable items by reading a video id from the page URL
 * and a 32-character hex hash from its HTML, then calling the site's JSON endpoint with a value
 * derived from that hash. prepareParse does this in the background for a freshly loaded page and
 * hands the resulting items to the task found through AdapterParseHelper. refreshTaskUrl repeats
 * the same request for an existing NovaTask, fetching the page again, and replaces its stale
 * source URL with the entry whose file name matches. Both paths prefer the MP4 sources and fall
 * back to the "auto" HLS playlist only when the MP4 sources yield nothing usable.
 */
package extractors

import android.os.Bundle
import app.analytics.AnalyticsParams
import app.analytics.AdapterType
import app.base.EventAgent
import app.base.UrlUtils
import app.callbacks.UrlLogSupplier
import app.debug.DebugTrace
import app.dialog.DomainLogSupplier
import logging.AppLogger
import download.DownloadItem
import parse.hls.HlsPlaylistParser
import extract.CoroutineHelper
import extract.ExtractedItemCallback
import app.media.timeline.AdapterParseHelper
import ad.base.NetworkErrorLog
import com.synerix.android.downloader.db.task.NovaTask
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.Request
import org.json.JSONObject
import org.jsoup.Jsoup
import java.util.regex.Pattern

/**
 * A singleton, so both entry points share the inherited httpClient and helpers of BaseExtractor.
 */
object EpornerExtractor : BaseExtractor() {

    /**
     * Substring test on the host, so any subdomain matches too; a URL with no parsable host gives
     * null, which compares unequal to true and returns false.
     */
    override fun isSupportedUrl(url: String): Boolean {
        return UrlUtils.host(url)?.contains("eporner.com") == true
    }

    @Suppress("LabeledExpression")
    override fun prepareParse(
        url: String,
        html: String,
        adapterParseHelper: AdapterParseHelper,
    ) {
        // The bare site root is the home page, which has no single video, so only the button type
        // is set and nothing is extracted.
        if (url.endsWith("eporner.com/")) {
            adapterParseHelper.setParseBtnType("adapter", "nativeBtn", "home")
            return
        }

        // Group 1 is the id of word characters after "hd-porn/", "embed/" or "video-"; the
        // optional slug in group 2 is never read.
        val epornerIdPattern =
            "http.*eporner\\.com/(?:(?:hd-porn|embed)/|video-)(\\w+)(?:/([\\w-]+))?"
        val epornerIdMatcher = Pattern.compile(epornerIdPattern).matcher(url)
        val epornerId = if (epornerIdMatcher.find()) {
            epornerIdMatcher.group(1)
        } else {
            null
        }
        // A URL of another shape has no id, and without one the endpoint path cannot be built.
        if (epornerId.isNullOrBlank()) {
            return
        }

        // The network call and JSON parsing run on the IO dispatcher so the caller returns at
        // once; results are delivered later through the matched task, not by a return value.
        MainScope().launch(Dispatchers.IO) {
            try {
                // Takes the first quoted run of exactly 32 lowercase hex digits following "hash"
                // and then ":" or "=", with optional spaces between.
                val hashPattern = "hash\\s*[:=]\\s*[\"']([\\da-f]{32})[\"']"
                val hashMatcher = Pattern.compile(hashPattern).matcher(html)
                val pageHash = if (hashMatcher.find()) {
                    hashMatcher.group(1)
                } else {
                    null
                }
                if (pageHash.isNullOrBlank()) return@launch

                // The endpoint expects the derived value, not the raw page hash.
                val hashParam = buildHashParam(pageHash)
                val xhrUrlBuilder = "https://www.eporner.com/xhr/video/$epornerId"
                    .toHttpUrl()
                    .newBuilder()
                xhrUrlBuilder.addQueryParameter("hash", hashParam)
                xhrUrlBuilder.addQueryParameter("device", "generic")
                xhrUrlBuilder.addQueryParameter("domain", "www.eporner.com")
                xhrUrlBuilder.addQueryParameter("fallback", "false")
                val xhrUrl = xhrUrlBuilder.build()

                val request = Request.Builder()
                    .url(xhrUrl)
                    .build()

                val response = httpClient.newCall(request).execute()
                AppLogger.logger.log(
                    EpornerApiLogMessage(request, response),
                )
                // On a non-2xx status the body is closed unread and no items are produced.
                if (!response.isSuccessful) {
                    response.close()
                    return@launch
                }

                // A missing body or malformed JSON throws here or below and lands in the catch at
                // the end, which only logs it.
                val responseBody = response.body!!.string()

                val videoList = mutableListOf<DownloadItem>()

                // Read from the page HTML before the JSON, so MP4 and HLS items get the same
                // duration and poster.
                val (duration, thumbnail) = getDurationAndThumbnail(html)

                val json = JSONObject(responseBody)
                val videoId = json.getString("vid")

                // getJSONObject throws if "sources" is absent, ending the parse; the "mp4" and
                // "hls" groups use opt so either may be missing.
                val sources = json.getJSONObject("sources")
                val mp4Sources = sources.optJSONObject("mp4")

                val title = extractTitle(html)
                if (mp4Sources != null) {
                    val keys = mp4Sources.keys()
                    // One item per entry whose value is an object; entries that are not objects
                    // are skipped, but an object without "src" throws and aborts the whole parse.
                    while (keys.hasNext()) {
                        val key = keys.next()
                        val source = mp4Sources.optJSONObject(key)
                        if (source != null) {
                            val qualityStr = source.optString("labelShort")
                            val videoUrl = source.getString("src")
                            val mimeType = source.optString("type")
                            videoList.add(
                                DownloadItem(videoUrl).apply {
                                    // With title "Clip" and labelShort "720p" this gives
                                    // "Clip_720p.mp4"; a missing label gives "Clip_.mp4", since
                                    // optString returns an empty string.
                                    fileName = "${title}_$qualityStr.mp4"
                                    quality = qualityStr
                                    this.mimeType = mimeType
                                    mediaUrlList = mutableListOf(videoUrl)
                                    setId(videoId)
                                    referer = url
                                    this.thumbnail = thumbnail
                                    this.duration = duration.toDouble()
                                    sourceType = 1
                                    extractor = "EpornerExtractor"
                                },
                            )
                        }
                    }
                }

                // The HLS playlist is consulted only when no MP4 item was built.
                if (videoList.isEmpty()) {
                    val hlsSources = sources.optJSONObject("hls")
                    if (hlsSources != null) {
                        val autoSource = hlsSources.optJSONObject("auto")
                        // If "auto" is missing the URL is null, which the blank check below treats
                        // as no playlist.
                        val hlsUrl = autoSource?.getString("src")
                        AppLogger.logger.log(
                            HlsLinkErrorLogMessage(hlsUrl, 0),
                        )
                        if (!hlsUrl.isNullOrBlank()) {
                            val hlsItems = HlsPlaylistParser(
                                masterPlaylistUrl = hlsUrl,
                                referer = url,
                                titleHint = null,
                                duration = duration,
                            )
                                .parse()
                            if (hlsItems != null) {
                                hlsItems.forEach {
                                    val formattedTitle = "${title}_${it.quality}.mp4"
                                    it.apply {
                                        fileName = formattedTitle
                                        parseInfo = "link_parse==${UrlUtils.host(url)}"
                                        // Any negative size from the parser is clamped to 0.
                                        if (size < 0) {
                                            size = 0
                                        }
                                        source = "dialog_adapter"
                                        extractor = "EpornerExtractor"
                                        AnalyticsParams.record(
                                            "server===eporner",
                                            url,
                                        )
                                    }
                                    // Entries of kind 3 are not offered in the list
                                    if (it.type != 3) {
                                        it.thumbnail = thumbnail
                                        // A positive duration from the playlist is kept; otherwise
                                        // the page duration is used.
                                        if (it.duration <= 0) {
                                            it.duration = duration.toDouble()
                                        }
                                        // Inserting at index 0 reverses the parser's order: items
                                        // A, B, C end up as C, B, A.
                                        videoList.add(0, it)
                                    }
                                }
                                AppLogger.logger.log(
                                    UrlLogSupplier(videoList, 1),
                                )
                            }
                        }
                    }
                }

                // Nothing is reported to the helper when both source kinds came up empty.
                if (videoList.isEmpty()) {
                    return@launch
                }
                DebugTrace.record(AdapterType.ADAPTER, url)

                // If no task matches this URL, the items are dropped without notice.
                findMatchingTask(adapterParseHelper, url)?.let { cacheProxy ->
                    adapterParseHelper.onParseStart(url)
                    // The set keeps one copy of any items that compare equal before it replaces
                    // the defaults.
                    val set = videoList.toSet()
                    cacheProxy.updateDefault(set)
                    // notify = false, so each item is added in turn before the next.
                    CoroutineHelper.collectItems(videoList, object : ExtractedItemCallback {
                        override fun onItem(item: DownloadItem) {
                            cacheProxy.addParseInfo(item, false)
                        }
                    })
                }
            } catch (t: Throwable) {
                AppLogger.e(t) { "handleHtml error" }
            }
        }
    }

    @Suppress("LabeledExpression")
    override fun refreshTaskUrl(task: NovaTask) {
        // A task without a page URL cannot be refreshed.
        val oldUrl = task.fromUrl ?: return
        // runCatching swallows any exception, so a failed refresh leaves the task as it was; each
        // bare return inside it exits refreshTaskUrl itself, as runCatching is inline.
        runCatching {
            val epornerIdPattern =
                "http.*eporner\\.com/(?:(?:hd-porn|embed)/|video-)(\\w+)(?:/([\\w-]+))?"
            val epornerIdMatcher = Pattern.compile(epornerIdPattern).matcher(oldUrl)
            val epornerId = if (epornerIdMatcher.find()) {
                epornerIdMatcher.group(1)
            } else {
                null
            }
            if (epornerId.isNullOrBlank()) {
                return
            }

            // The page is fetched again because the hash in it is needed to build a fresh endpoint
            // request.
            val fetchedHtml = fetchPage(
                url = oldUrl,
                headersMap = null,
            )
            if (fetchedHtml == null) return

            val hashPattern = "hash\\s*[:=]\\s*[\"']([\\da-f]{32})[\"']"
            val hashMatcher = Pattern.compile(hashPattern).matcher(fetchedHtml)
            val pageHash = if (hashMatcher.find()) {
                hashMatcher.group(1)
            } else {
                null
            }
            if (pageHash.isNullOrBlank()) return

            val hashParam = buildHashParam(pageHash)
            val xhrUrlBuilder = "https://www.eporner.com/xhr/video/$epornerId"
                .toHttpUrl()
                .newBuilder()
            xhrUrlBuilder.addQueryParameter("hash", hashParam)
            xhrUrlBuilder.addQueryParameter("device", "generic")
            xhrUrlBuilder.addQueryParameter("domain", "www.eporner.com")
            xhrUrlBuilder.addQueryParameter("fallback", "false")
            val xhrUrl = xhrUrlBuilder.build()
            val request = Request.Builder()
                .url(xhrUrl)
                .build()
            val response = httpClient.newCall(request).execute()
            AppLogger.logger.log(
                NetworkErrorLog(1, request, response),
            )
            if (!response.isSuccessful) {
                response.close()
                return
            }

            // Keeps the last path segment with the query dropped: "a/b/clip_720p.mp4?t=1" becomes
            // "clip_720p.mp4", which then identifies the same quality among the new sources.
            val oldFile = task.sourceUrl
                .split("?")
                .first()
                .split("/")
                .last()
            var refreshed = false
            val responseBody = response.body!!.string()
            val json = JSONObject(responseBody)

            val sources = json.getJSONObject("sources")
            val mp4Sources = sources.optJSONObject("mp4")
            if (mp4Sources != null) {
                val keys = mp4Sources.keys()
                while (keys.hasNext()) {
                    val key = keys.next()
                    val source = mp4Sources.optJSONObject(key)
                    if (source != null) {
                        val videoUrl = source.getString("src")
                        // The first MP4 source whose URL contains the old file name wins and ends
                        // the search.
                        if (videoUrl.contains(oldFile)) {
                            AppLogger.logger.log(
                                DomainLogSupplier(videoUrl, 1),
                            )
                            task.sourceUrl = videoUrl
                            refreshed = true
                            break
                        }
                    }
                }
            }

            if (!refreshed) {
                val hlsSources = sources.optJSONObject("hls")
                if (hlsSources != null) {
                    val autoSource = hlsSources.optJSONObject("auto")
                    val hlsUrl = autoSource?.getString("src")
                    AppLogger.logger.log(
                        NewTokenLogMessage(hlsUrl, 0),
                    )
                    if (!hlsUrl.isNullOrBlank()) {
                        // The second argument is the page URL, passed as the referer.
                        val videos = HlsPlaylistParser(hlsUrl, oldUrl)
                            .parse()
                        val matchedItem = videos?.firstOrNull {
                            it.url.contains(oldFile)
                        }
                        matchedItem?.let {
                            task.sourceUrl = it.url
                            // The segment list and encryption key and IV are copied too, since an
                            // HLS download depends on them as well as on the playlist URL.
                            task.mediaUrlList = it.mediaUrlList
                            task.encryptKey = it.encryptKey
                            task.encryptionIV = it.encryptionIV
                            refreshed = true
                        }
                    }
                }
            }

            // The task flags are updated and the event sent only when a source matched; otherwise
            // the task is left untouched.
            if (refreshed) {
                task.urlValid = true
                task.urlExpired = false
                task.sourceUrlRefreshed = true
                EventAgent.sendPrefixedEvent(
                    Bundle().apply {
                        putString("site", UrlUtils.host(oldUrl))
                    },
                    "web_download_refreshed_url_start",
                )
            }
        }
    }

    /**
     * Walks the offsets 0, 8, 16 and 24 into the 32-character hash, maps each through
     * HashCharTransform and joins the four results with no separator.
     */
    private fun buildHashParam(hash: String): String {
        val segments = (0..24 step 8).joinToString(
            separator = "",
            transform = HashCharTransform(
                hex32 = hash,
            ),
        )
        return segments
    }

    /**
     * Returns the page duration and the poster of the first video element, or (0, null) if parsing
     * throws, so callers always get a pair.
     */
    private fun getDurationAndThumbnail(
        html: String,
    ): Pair<Float, String?> {
        try {
            val doc = Jsoup.parse(html)
            val duration = parseOgDuration(html)
            var thumbnail: String? = null
            val findElements = doc.getElementsByTag("video")
            val videoElement = findElements.firstOrNull()
            if (videoElement != null) {
                // attr returns an empty string, not null, when the element has no poster.
                thumbnail = videoElement.attr("poster")
                AppLogger.logger.log(
                    HtmlPosterLog(poster = thumbnail),
                )
            }
            return Pair(duration, thumbnail)
        } catch (t: Throwable) {
            AppLogger.e(t) { "getDurationAndThumbnail error" }
        }
        return Pair(0.0f, null)
    }
}
