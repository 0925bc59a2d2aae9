/*
 * Decides what kind of media a URL serves from an HTTP response's Content-Type, length and URL,
 * then routes it. Progressive files go to a ranged probe request whose result ParseRetryCallback
 * handles. HLS and DASH manifests go to MediaStreamParser, and everything else ends in
 * callback.onFail. The Retrofit MediaService is built lazily once and shared by every request here
 * and by the callbacks, which call back into retryWithRange and reportParseFailure. Failures and
 * URL lists are posted as form submissions, some gated by feature flags that are read once and
 * then fixed for the process.
 */
package app.media2

import app.ad.AdFlagProvider
import app.ad.ContentTypeCheckProvider
import app.base.ToastUtils
import app.base.UrlUtils
import app.config.RemoteConfigManager
import app.flags.FeatureFlagProvider
import logging.AppLogger
import app.parse.ParseCallback
import app.probe.UrlListLog
import app.stream.MediaStreamParser
import app.stream.StreamType
import app.utils.ArrayUtils
import app.webview.MediaServiceProvider
import com.google.firebase.crashlytics.FirebaseCrashlytics
import okhttp3.FormBody
import okhttp3.ResponseBody
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import java.util.HashMap
import java.util.LinkedList
import java.util.Locale
import java.util.regex.Pattern

/**
 * MediaParser 类负责解析和处理媒体URL
 */
object MediaParser {
    /**
     * Pattern text comes from ArrayUtils.objectOrNull on a holder field and is computed once; null
     * turns off the URL-pattern check in handleMediaResponse.
     */
    private val adUnitIdProvider = lazy<String?> {
        ArrayUtils.objectOrNull(StringProtectA.barBegin)
    }
    private val retryStrategyProvider = lazy { AdFlagProvider }
    /**
     * Both flags are read on first use and then kept, so a later flag change takes effect here
     * only after a restart.
     */
    private val feedbackEnabled = lazy { FeatureFlagProvider.isFeedbackEnabled() }
    private val errorReportEnabled = lazy { FeatureFlagProvider.isErrorReportEnabled() }
    private val cacheProvider = lazy { ContentTypeCheckProvider }
    /**
     * Built on the first getApiService call and reused by every request in this package.
     */
    private val requestProvider: Lazy<MediaService> = lazy {
        MediaServiceProvider.create(MediaService::class.java)
    }

    /**
     * Media URL of the most recent ParseRetryCallback failure, used there to skip a repeat report
     * for the same URL twice in a row.
     */
    var lastFailedUrl: String? = null

    /**
     * 处理媒体响应
     * @param url 请求URL
     * @param referer 引用页URL
     * @param callback 解析回调
     * @param httpResponseBody HTTP响应体
     * @param headers 原始请求头
     */
    fun handleMediaResponse(
        url: String,
        referer: String,
        callback: ParseCallback,
        httpResponseBody: Response<*>,
        headers: HashMap<String, String>,
    ) {
        // Headers are read from the raw OkHttp response, so this works even with the null body
        // that RetryMediaCallback passes.
        val response = httpResponseBody.raw()
        var contentType = response.headers["Content-Type"]
        // A missing length becomes "0", and a non-numeric one becomes 0 through toLongOrNull
        // below, so retryWithRange may receive 0.
        val contentLength = response.headers["content-length"] ?: "0"
        var mediaType = ""

        // 判断是否为媒体URL
        val isMediaByPattern = when {
            isVideoType(contentType) -> false
            isAudioType(contentType) -> false
            // Only a missing Content-Type consults the pattern. The match ignores case (flag 2 is
            // Pattern.CASE_INSENSITIVE) and uses find, so a match anywhere in the URL counts.
            // Every typed response yields false.
            contentType == null -> {
                adUnitIdProvider.value?.let {
                    Pattern.compile(it, 2).matcher(url).find()
                } ?: false
            }

            else -> false
        }

        // 判断是否为MP4魔数头
        val isMp4MagicHeader = if (isVideoType(contentType) || isAudioType(contentType)) {
            // Audio and video types go straight to the range probe; playlist and transport-stream
            // subtypes were already excluded by isAudioType and isVideoType.
            true
        } else if (!isMediaByPattern && (contentType == null || (contentType.startsWith(
                "application/octet-stream",
                true
            ) && !contentType.startsWith(
                "application/octet-stream-m3u8",
                true
            )))
        ) {
            // Also probed: application/octet-stream except its -m3u8 variant, and a null type
            // whose URL missed the pattern. A null type with no pattern gives true; a null type
            // with a matching URL gives false and falls to the extension check.
            true
        } else if (contentType != null && contentType.startsWith("text/plain")) {
            // text/plain is probed only when UrlUtils.isMediaUrl accepts the URL.
            UrlUtils.isMediaUrl(url)
        } else {
            false
        }

        // 判断是否为M3U8格式
        var isM3u8Format = false

        if (isMp4MagicHeader) {
            // MP4魔数头处理
            mediaType = "FileMagicHeader"
            // Referers on this host are rejected before any request, and the early return skips
            // the media-type log at the end.
            if (referer.contains("soundcloud.com/")) {
                UrlUtils.extractHost(referer)
                callback.onFail()
                return
            }

            // onStart is signalled before the asynchronous probe, and the outcome arrives later
            // through ParseRetryCallback.
            callback.onStart()
            retryWithRange(
                contentLength.toLongOrNull()
                    ?: 0L, callback, referer, url, contentType, headers
            )
        } else {
            // With a null type and an empty URL, isM3u8Format stays false and the response ends as
            // Fail.
            if (contentType != null || url.isNotEmpty()) {
                // Playlist MIME types are matched ignoring case; octet-stream-m3u8 reaches this
                // test because the probe branch excluded it.
                if (contentType != null && (contentType.startsWith("application/vnd.apple.mpegurl", true) ||
                            contentType.startsWith("application/x-mpegURL", true) ||
                            contentType.startsWith("application/octet-stream-m3u8", true) ||
                            contentType.startsWith("audio/mpegurl", true) ||
                            contentType.startsWith("audio/x-mpegurl", true))
                ) {
                    isM3u8Format = true
                } else {
                    // 去掉查询参数后检查扩展名
                    val queryIndex = url.lastIndexOf("?")
                    // Everything from the last '?' is cut, so "a/list.m3u8?t=1" becomes
                    // "a/list.m3u8". The extension test is case-sensitive, so ".M3U8" is not
                    // recognised.
                    val path = if (queryIndex != -1) url.substring(0, queryIndex) else url
                    isM3u8Format = path.endsWith(".m3u8") || path.endsWith(".m3u")
                }
            }

            if (isM3u8Format) {
                // M3U8流处理
                mediaType = "M3U8"
                callback.onStart()
                // Hands off to the stream parser with the original headers; a null Content-Type is
                // passed as an empty string.
                MediaStreamParser.parse(
                    callback,
                    true,
                    StreamType.M3U8,
                    null,
                    url,
                    headers,
                    contentType ?: ""
                )
            } else if (contentType?.startsWith("application/dash+xml", true) == true) {
                // DASH流处理
                mediaType = "DASHType"
                // This remote flag only decides whether DASH hits are reported; the parse
                // continues either way.
                val shouldReport =
                    RemoteConfigManager.getInstance().getBoolean("report_dash_type")
                ToastUtils.logDebug(
                    "Northwind::",
                    "getBoolean::remoteValue=$shouldReport")
                if (shouldReport) {
                    val host = UrlUtils.extractHost(referer)
                    // A report is sent when the referer host can't be extracted or isn't the
                    // excluded host.
                    if (host == null || !host.contains("vimeo.com")) {
                        // The exception is recorded, not thrown, and runCatching keeps any JSON or
                        // Crashlytics error from stopping the parse.
                        runCatching {
                            val payload = JSONObject().apply {
                                this.put("fromUrl", referer)
                                this.put("sourceUrl", url)
                            }
                            IllegalArgumentException("dash type: $payload").also {
                                FirebaseCrashlytics.getInstance().recordException(it)
                            }
                        }
                    }
                }
                callback.onStart()
                MediaStreamParser.parse(
                    callback, true, StreamType.DASH, null, url, headers, contentType ?: ""
                )
            } else {
                // 解析失败
                mediaType = "Fail"
                // Anything not probed, not a playlist and not DASH fails here, for example
                // "text/html", or "video/mp2t" without a .m3u8 path.
                UrlUtils.extractHost(referer)
                callback.onFail()
            }
        }

        // Logged on every path except the early host rejection; mediaType holds one of the four
        // labels set above.
        AppLogger.forest.debug(MediaTypeLog(mediaType, contentType, contentLength))
    }

    /**
     * The media-URL pattern; null when the holder has none.
     */
    fun getBlockedUrlPattern(): String? = adUnitIdProvider.value

    /**
     * A text body that is itself a media URL is sniffed in turn; any other text fails.
     */
    fun handleTextResponse(
        startTime: Long,
        callback: ParseCallback,
        taskId: String,
        text: String,
        mimeType: String?,
        headers: HashMap<String, String>,
    ) {
        // Surrounding whitespace is removed before the scheme check, which is case-sensitive.
        val link = text.trim()
        if (!link.startsWith("http://") && !link.startsWith("https://")) {
            // The report puts taskId in the source field and the trimmed text in the from field;
            // reportParseFailure sends nothing when feedback is off.
            reportParseFailure(taskId, link, mimeType, "TextResponse: $startTime")
            callback.onFail()
            return
        }
        // The HEAD request fetches only headers for the linked URL, and MediaParseCallback
        // receives the result along with the same headers.
        getApiService().headMedia(link, headers).enqueue(MediaParseCallback(callback, link, taskId, headers))
    }

    /**
     * This is the same Lazy as feedbackEnabled, so reading it also fixes that flag.
     */
    val googleFormEnabled: Lazy<Boolean> get() = feedbackEnabled

    /**
     * Alias of getApiService; both return the single lazily built instance.
     */
    fun formService(): MediaService = getApiService()

    fun getApiService(): MediaService = requestProvider.value

    // 同步获取媒体信息
    fun fetchMediaSync(
        headers: HashMap<String, String>,
        url: String,
    ): Response<ResponseBody> {
        // execute() blocks the calling thread until the response arrives, so on Android it must
        // run off the main thread. The caller must close the returned body.
        return getApiService().fetchMedia(url, headers, emptyMap()).execute()
    }

    // 判断是否为音频类型
    fun isAudioType(contentType: String?): Boolean {
        if (contentType == null) {
            return false
        }

        // Prefix tests ignore case: "audio/mp4" and "application/ogg" give true, while
        // "audio/x-mpegurl" gives false so playlists reach the M3U8 branch instead.
        var match = contentType.startsWith("audio/", true) ||
                contentType.startsWith("application/ogg", true)

        if (match) {
            match = !(contentType.startsWith("audio/mp2t", true) ||
                    contentType.startsWith("audio/mpegurl", true) ||
                    contentType.startsWith("audio/x-mpegurl", true))
        }

        return match
    }

    // 判断是否为视频类型
    fun isVideoType(contentType: String?): Boolean {
        if (contentType == null) {
            return false
        }

        // For example, "Video/MP4" gives true and "video/mp2t" gives false, so a transport stream
        // falls through to handleMediaResponse's later checks.
        var match = contentType.startsWith("video/", true)
        if (match) {
            match = !contentType.startsWith("video/mp2t", true)
        }

        return match
    }

    /**
     * 上报错误2
     */
    fun reportError(reason: String, requestLink: String, errorMsg: String) {
        // The flag is read once; when it is off, nothing is built or sent.
        if (!errorReportEnabled.value) {
            return
        }
        // Fields carry the error text, device country from the default locale, reason and link,
        // plus two constant identifying values.
        val request = FormBody.Builder()
            .add("entry.617514051", errorMsg)
            .add("entry.1767593811", Locale.getDefault().country)
            .add("entry.2074154804", reason)
            .add("entry.1818843732", requestLink)
            .add("entry.1008847371", "free.video.downloader.converter.music")
            .add("entry.1606617379", "1.83.1").build()
        getApiService().postFeedback(
            "https://docs.google.com/forms/d/e/ERROR_REPORT_FORM_ID/formResponse",
            request
        ).enqueue(object : Callback<Void> {
            // Fire-and-forget: both outcomes are ignored, so a failed report is dropped without
            // notice.
            override fun onFailure(call: Call<Void>, t: Throwable) {
            }

            override fun onResponse(
                call: Call<Void>,
                response: Response<Void>,
            ) {
            }
        })
    }

    /**
     * 解析失败时上报日志
     */
    fun reportParseFailure(
        sourceUrl: String,
        fromUrl: String,
        type: String?,
        errorMsg: String,
    ) {
        // Gated by the same flag exposed as googleFormEnabled.
        if (!feedbackEnabled.value) {
            return
        }
        // A null type is sent as an empty field; no value is checked or shortened here.
        val request = FormBody.Builder()
            .add("entry.516349329", type ?: "")
            .add("entry.498057275", errorMsg)
            .add("entry.892443775", Locale.getDefault().country)
            .add("entry.1357553003", sourceUrl)
            .add("entry.251478467", fromUrl)
            .add("entry.685117864", "free.video.downloader.converter.music")
            .add("entry.1614129908", "1.83.1").build()
        getApiService().postFeedback(
            "https://docs.google.com/forms/d/e/PARSE_FAILURE_FORM_ID/formResponse",
            request
        ).enqueue(object : Callback<Void> {
            override fun onFailure(call: Call<Void>, t: Throwable) {
            }

            override fun onResponse(
                call: Call<Void>,
                response: Response<Void>,
            ) {
            }
        })
    }

    /**
     * 上报媒体链Url列表
     */
    fun sendUrlLog(urlMsgList: LinkedList<String>) {
        val builder2 = FormBody.Builder()
        val sb = StringBuilder()
        var i = 0

        // Entries are joined with newlines and no trailing one, so [a, b] gives "a\nb"; an empty
        // list sends an empty string.
        for (s in urlMsgList) {
            sb.append(s)
            if (i != urlMsgList.size - 1) {
                sb.append("\n")
            }
            i++
        }

        AppLogger.forest.debug(UrlListLog(sb, 8))
        val build = builder2.add("entry.1847569835", sb.toString())
            .add("entry.1906027486", "测试: accounts.google.com").build()
        // Unlike reportError and reportParseFailure, this post is not gated by a feature flag.
        getApiService().postFeedback(
            "https://docs.google.com/forms/u/0/d/e/URL_LOG_FORM_ID/formResponse",
            build
        ).enqueue(ParseRetryCallback.FeedbackCallback())
    }

    /**
     * Range 请求
     */
    fun retryWithRange(
        contentLength: Long,
        callback: ParseCallback,
        referer: String,
        url: String,
        contentType: String?,
        headers: HashMap<String, String>,
    ) {
        // The caller's headers are copied so adding Range doesn't change the map that
        // ParseRetryCallback keeps for later retries.
        val newHeaders = HashMap<String, String>()
        for (entry in headers.entries) {
            newHeaders.put(entry.key, entry.value)
        }
        // Limits the probe to the first 129 bytes (0 to 128 inclusive) and replaces any Range
        // header already present.
        newHeaders["Range"] = "bytes=0-128"
        // Because of constructor position, ParseRetryCallback receives url as pageUrl and referer
        // as sourceUrl.
        getApiService().streamMedia(url, newHeaders).enqueue(
            ParseRetryCallback(
                contentLength, callback, url, referer, contentType, headers
            )
        )
    }
}
