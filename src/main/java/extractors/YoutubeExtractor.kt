/*
 * Extractor for YouTube pages: it recognises page URLs, pulls out the video id, and posts that id
 * to the mobile player endpoint to read the adaptive format list from streamingData. The list
 * feeds two paths. toEntries and handleVideoContinuation choose a video and an audio stream for a
 * new download. refreshTaskUrl finds again the stream an existing NovaTask and its audio task
 * already use, by the itag in its stored URL or by content length, and writes the fresh URL into
 * the task. headers and requestBody are lazy maps held by the object and reused on every call.
 */
package extractors

import android.os.Bundle
import app.base.EventAgent
import com.synerix.android.downloader.db.task.NovaTask
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import media.info.db.MergeStatus
import free.video.downloader.converter.music.extractors.entity.VideoInfo
import free.video.downloader.converter.music.extractors.entity.YtbFormats
import logging.AppLogger
import app.common.MediaFileNamer
import download.DownloadItem
import free.video.downloader.converter.music.util.MediaNameType
import app.http.HttpClientHolder
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject
import java.util.regex.Pattern

object YoutubeExtractor : BaseExtractor() {
    private val headers by lazy {
        mutableMapOf(
            "Accept" to "/",
            "Accept-Encoding" to "gzip, deflate",
            "User-Agent" to
                "Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 " +
                "(KHTML, like Gecko) Chrome/81.0.4044.141 Safari/537.36",
            "Content-Type" to
                "application/json; charset=utf-8",
        )
    }

    /**
     * Serialised by fetchAdaptiveFormats after it overwrites videoId; the client name and version
     * under context are sent unchanged.
     */
    private val requestBody by lazy {
        mutableMapOf<String, Any>(
            "videoId" to "",
            "context" to
                mapOf(
                    "client" to
                        mapOf(
                            "clientName" to "MWEB",
                            "clientVersion" to "2.20220809.02.00",
                        ),
                ),
        )
    }

    override fun isSupportedUrl(url: String): Boolean {
        if (url.endsWith(".com/")) return false
        return Pattern.compile("https?://(m|www)\\.youtube\\.com.*").matcher(url).matches()
    }

    /**
     * A /shorts/ URL yields the segment after it, up to /, & or ?. Any other URL yields the text
     * after the first v=, so watch?v=abc&t=5 gives abc. The result is null when absent.
     */
    fun extractVideoId(url: String): String? =
        if (url.contains("/shorts/")) {
            Pattern.compile("/shorts/([^/&?]+)")
                .matcher(url)
                .takeIf { it.find() }
                ?.group(1)
        } else {
            Pattern.compile("v=([^/&?]+)")
                .matcher(url)
                .takeIf { it.find() }
                ?.group(1)
        }.also {
            AppLogger.debug { "拿到视频Id：$it, url: $url" }
        }

    /**
     * 获取视频的自适应格式列表
     */
    fun fetchAdaptiveFormats(videoId: String): List<VideoInfo>? {
        requestBody["videoId"] = videoId
        // Uses the shared HttpClientHolder client, not the inherited httpClient.
        val client = HttpClientHolder.lazyClient.value

        val urlString = "https://m.youtube.com/youtubei/v1/player"
        val urlBuilder = urlString.toHttpUrl().newBuilder()
        val requestBuilder =
            Request.Builder().apply {
                headers.forEach { (key, value) -> addHeader(key, value) }
            }
        urlBuilder.addQueryParameter("prettyPrint", "false")

        val body: RequestBody =
            Gson().toJson(requestBody).toRequestBody("application/json; charset=utf-8".toMediaType())
        val request =
            requestBuilder.run {
                url(urlBuilder.build())
                post(body)
                build()
            }

        // Blocking call. An IOException, or a JSONException from the parse below, propagates to
        // the caller; refreshTaskUrl and handleVideoContinuation catch it.
        val response = client.newCall(request).execute()
        if (!response.isSuccessful) {
            AppLogger.error {
                "fetchAudioStreamInfo failed with code: ${response.code},message:${response.message}"
            }
            response.close()
            return null
        }

        val text = response.body?.string().orEmpty()
        // A reply without a streamingData object gives null.
        val streamingData = JSONObject(text).optJSONObject("streamingData")

        return if (streamingData == null) {
            AppLogger.error { "解析json时：streamingData = null" }
            null
        } else {
            val result = Gson().fromJson(streamingData.toString(), TypeToken.get(YtbFormats::class.java))
            result.adaptiveFormats
        }
    }

    /**
     * The page's download entry from the fetched formats: the best video (itags 247/244, then
     * 136/135, then any video type) carrying the best audio (itag 250, then any audio type) as its
     * audio item. Empty unless both are found.
     */
    fun toEntries(dataKeyCache: DataKeyCache, voodooSource: List<VideoInfo>): List<DownloadItem> {
        val video = voodooSource.find { it.itag in listOf(247, 244) }
            ?: voodooSource.find { it.itag in listOf(136, 135) }
            ?: voodooSource.find { it.mimeType.startsWith("video") }
        val audio = voodooSource.find { it.itag == 250 } ?: voodooSource.find { it.mimeType.startsWith("audio") }
        // Both streams need a non-empty URL. The referer is the cache's URL, and the audio item is
        // reachable only through the returned video item's audioItem.
        if (video == null || audio == null || video.url.isEmpty() || audio.url.isEmpty()) return emptyList()
        val ref = dataKeyCache.cacheUrl
        val audioItem = DownloadItem(audio.url).apply {
            fileName = MediaFileNamer.buildFileName(MediaNameType.AUDIO)
            urls = arrayListOf(audio.url)
            referer = ref
            sourceType = 1
        }
        return listOf(DownloadItem(video.url).apply {
            fileName = MediaFileNamer.buildFileName(MediaNameType.VIDEO)
            urls = arrayListOf(video.url)
            referer = ref
            sourceType = 1
            this.audioItem = audioItem
        })
    }

    override fun refreshTaskUrl(task: NovaTask) {
        val fromUrl = task.fromUrl
        // A null fromUrl becomes an empty string, which yields no id and leaves the task
        // unchanged. The audio task, if any, is matched against the same format list.
        val videoId = extractVideoId(fromUrl ?: "")
        if (videoId.isNullOrEmpty()) return
        try {
            val adaptiveFormats = fetchAdaptiveFormats(videoId) ?: return
            matchFormatToTask(task, adaptiveFormats)

            task.audioTask?.let {
                matchFormatToTask(it, adaptiveFormats)
            }
        } catch (e: Throwable) {
            AppLogger.error { "refreshTaskUrl failed: $e" }
        }
    }

    fun matchFormatToTask(
        task: NovaTask,
        adaptiveFormats: List<VideoInfo>,
    ) {
        // A task whose merge has completed keeps its URL.
        if (task.mergeStatus == MergeStatus.DOWNLOAD_COMPLETE) {
            return
        }
        var targetItag = -1
        val originUrlStr = task.sourceUrl
        // The itag in the current URL is preferred: itag=136 in sourceUrl selects the format whose
        // itag is 136.
        val matcher = Pattern.compile("itag=(\\d+)").matcher(originUrlStr)
        if (matcher.find()) {
            targetItag = matcher.group(1)?.toIntOrNull() ?: -1
        }
        // Without an itag, a format matches when its contentLength string equals totalSize, so
        // totalSize 1048576 needs contentLength "1048576". No match only logs an error.
        if (targetItag > 0) {
            AppLogger.debug { "match format by itag: $targetItag" }
            val info = adaptiveFormats.find { it.itag == targetItag }
            applyFormatToTask(info, task)
        } else {
            AppLogger.debug { "match format by content length" }
            val info =
                adaptiveFormats.find {
                    it.contentLength == task.totalSize.toString()
                }
            applyFormatToTask(info, task)
        }
    }

    fun applyFormatToTask(info: VideoInfo?, task: NovaTask) {
        if (info != null) {
            // Marks the task's URL valid, not expired and refreshed, then logs two refresh events.
            task.sourceUrl = info.url
            task.urlValid = true
            task.urlExpired = false
            task.sourceUrlRefreshed = true
            val bundle =
                Bundle().apply {
                    putString("site", "youtube.com")
                }
            EventAgent.logEvent("web_download_refreshed_url_start", bundle)
            EventAgent.logEvent("tech_youtube_refresh_start", Bundle())
        } else {
            AppLogger.error { "adaptiveFormats get nothing here" }
        }
    }
}
