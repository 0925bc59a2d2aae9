/*
 * Base for site extractors: subclasses override the open hooks, which by default answer false, do
 * nothing or return an empty string. Each instance builds its own OkHttp client, which fetchPage
 * uses to load a page with cookies from the WebView cookie store. The companion object holds
 * stateless helpers that scrape meta tags with regular expressions for title, duration and
 * thumbnail. Each helper tries its sources in a fixed order and falls back to a timestamp name,
 * zero or an empty string.
 */
package extractors

import android.webkit.CookieManager
import app.base.EventAgent
import app.base.UrlUtils
import app.media.timeline.AdapterParseHelper
import com.synerix.android.downloader.db.task.NovaTask
import okhttp3.OkHttpClient
import okhttp3.Request
import parse.load.UrlDataCache
import java.io.IOException
import java.text.SimpleDateFormat
import java.time.Duration
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit
import java.util.regex.Pattern

abstract class BaseExtractor {
    /**
     * Each limit is 60 seconds; callTimeout caps the whole call, body reading included.
     */
    val httpClient: OkHttpClient =
        OkHttpClient().newBuilder().apply {
            connectTimeout(60, TimeUnit.SECONDS)
            readTimeout(60, TimeUnit.SECONDS)
            writeTimeout(60, TimeUnit.SECONDS)
            callTimeout(60, TimeUnit.SECONDS)
        }.build()

    open fun isSupportedUrl(url: String): Boolean = false

    open fun handlesDownload(currentTask: UrlDataCache, url: String): Boolean = false

    open fun canRefreshUrl(currentTask: UrlDataCache, url: String): Boolean = false

    open fun refreshTaskUrl(task: NovaTask) {}

    open fun prepareParse(url: String, html: String, helper: AdapterParseHelper) {}

    open fun getReferer(url: String): String = ""

    @Throws(IOException::class)
    fun fetchPage(url: String, headersMap: Map<String, String?>? = null): String? {
        val request =
            Request.Builder().apply {
                this.url(url)
                addHeader("Cookie", getCookies(url))

                // A Cookie header is always sent, empty if getCookies found none. Map entries with
                // a blank key or a null or blank value are dropped, and addHeader appends, so
                // duplicate keys become repeated headers.
                headersMap?.forEach { (key, value) ->
                    if (key.isNotBlank() && !value.isNullOrBlank()) {
                        addHeader(key, value)
                    }
                }
            }.build()

        val response = httpClient.newCall(request).execute()
        return response.use { if (it.isSuccessful) it.body!!.string().takeIf { body -> body.isNotBlank() } else null }
    }

    companion object {
        /**
         * Union of the three groups; the LinkedHashSet keeps video names first, then audio, then
         * streaming.
         */
        private val MEDIA_EXTENSIONS: Set<String> =
            run {
                val video = setOf("avi", "flv", "mkv", "mov", "mp4", "webm")
                val videoExtensions =
                    mutableSetOf("3g2", "3gp", "f4v", "mk3d", "divx", "mpg", "ogv", "m4v", "wmv") // video
                val audio = setOf("aiff", "alac", "flac", "m4a", "mka", "mp3", "ogg", "opus", "wav")
                val audioExtensions =
                    mutableSetOf(
                        "aac", "ape", "asf", "f4a", "f4b", "m4b", "m4p", "m4r", "oga", "ogx", "spx",
                        "vorbis", "wma", "weba",
                    ) // audio
                val streaming = setOf("f4f", "f4m", "m3u8", "smil", "mpd") // streaming
                videoExtensions.addAll(video)
                audioExtensions.addAll(audio)
                LinkedHashSet<String>().apply {
                    addAll(videoExtensions)
                    addAll(audioExtensions)
                    addAll(streaming)
                }
            }

        // 以当前时间生成名称
        fun createTimestampName(): String {
            // A new formatter per call avoids sharing a SimpleDateFormat, which is not
            // thread-safe. Locale.ROOT keeps ASCII digits, and two calls in the same second give
            // the same name.
            val dateFormat = SimpleDateFormat("yyyyMMdd_HH_mm_ss", Locale.ROOT)
            return dateFormat.format(Date(System.currentTimeMillis()))
        }

        /**
         * 提取形如 prefix("url") 的调用中的URL
         */
        fun findUrlArgument(text: String, prefix: String): String? {
            // The prefix is inserted unescaped, so regex metacharacters in it act as regex. The
            // quoted argument must start with http:, https: or //. The lazy .+? stops at the first
            // following quote of either kind, and only the first match counts.
            val matcher = Pattern.compile(prefix + "\\s*\\(\\s*[\"']((?:https?:)?//.+?)[\"']").matcher(text)
            if (matcher.find()) {
                return matcher.group(1)
            }
            return null
        }

        /**
         * Order is og:title, twitter:title, then the first <title>. That last pattern is
         * case-sensitive and has no DOTALL, so a title spanning lines is missed. If all three are
         * blank, a timestamp name is returned.
         */
        fun extractTitle(html: String): String {
            val fromOg = findMetaProperty(html, "og:title")
            if (!fromOg.isNullOrBlank()) return fromOg

            val fromTwitter = findMetaName(html, "twitter:title")
            if (!fromTwitter.isNullOrBlank()) return fromTwitter

            val matcher = Pattern.compile("<title>(.*?)</title>").matcher(html)
            if (matcher.find()) {
                val fromTitle = matcher.group(1)
                if (!fromTitle.isNullOrBlank()) return fromTitle
            }
            return createTimestampName()
        }

        /**
         * 解析视频时长（单位：秒）
         */
        fun parseDuration(html: String): Float {
            // 按优先级尝试不同来源
            var durationStr = findMetaProperty(html, "og:duration")
            if (durationStr.isNullOrBlank()) durationStr = findItemProp(html, "duration")
            if (durationStr.isNullOrBlank()) durationStr = findMetaProperty(html, "video:duration")
            if (durationStr.isNullOrBlank()) durationStr = findMetaProperty(html, "og:video:duration")
            if (durationStr.isNullOrBlank()) return 0f
            val value: String = durationStr

            // 如果是数字字符串则直接转换
            var seconds = runCatching { value.toFloat() }.getOrDefault(0f)
            // Sources are tried in the order above. A plain number such as "95" means 95 seconds;
            // non-numeric text or "0" leaves 0 and falls through to ISO-8601 parsing.
            if (seconds == 0f) {
                // 否则按 ISO-8601 时长解析
                seconds =
                    runCatching {
                        // Duration.parse needs the leading P, so "T1M30S" becomes "PT1M30S" and
                        // yields 90. Any failure gives 0.
                        Duration.parse(if (value.startsWith('T')) "P" + value.trim() else value)
                            .toSeconds().toFloat()
                    }.getOrDefault(0f)
            }
            return seconds
        }

        /**
         * 获取缩略图URL
         */
        fun getThumbnailUrl(html: String): String {
            val videoThumb = findMetaProperty(html, "og:image")

            // 处理URL逻辑
            val partialUrl =
                videoThumb.takeUnless { it.isNullOrEmpty() }
                    ?: findItemProp(html, "thumbnailUrl").orEmpty()
                        .takeIf { it.isNotEmpty() } ?: findMetaName(html, "twitter:image")
                    .orEmpty()

            // Sources are og:image, itemprop thumbnailUrl, then twitter:image. A protocol-relative
            // value starting with // gets https: prefixed, and an empty result means no source had
            // a value.
            return when {
                partialUrl.isEmpty() -> partialUrl
                partialUrl.startsWith("//") -> "https:$partialUrl"
                else -> partialUrl
            }
        }

        // ========== HTML解析工具 ==========

        fun findMetaProperty(
            html: String,
            property: String,
        ): String? {
            // Needs the exact layout <meta property="…" content="…"> with single spaces and double
            // quotes. The property goes in unescaped, so its dots match any character. Case is
            // ignored, and the first content is returned raw, or null. The two finders below work
            // alike.
            val pattern =
                Pattern.compile(
                    "<meta property=\"$property\" content=\"(.*?)\"",
                    Pattern.CASE_INSENSITIVE or Pattern.UNICODE_CASE,
                )
            return pattern.matcher(html).takeIf { it.find() }?.group(1)
        }

        fun findItemProp(
            html: String,
            name: String,
        ): String? {
            val pattern =
                Pattern.compile(
                    "<meta itemprop=\"$name\" content=\"(.*?)\"",
                    Pattern.CASE_INSENSITIVE or Pattern.UNICODE_CASE,
                )
            return pattern.matcher(html).takeIf { it.find() }?.group(1)
        }

        fun findMetaName(
            html: String,
            name: String,
        ): String? {
            val pattern =
                Pattern.compile(
                    "<meta name=\"$name\" content=\"(.*?)\"",
                    Pattern.CASE_INSENSITIVE or Pattern.UNICODE_CASE,
                )
            return pattern.matcher(html).takeIf { it.find() }?.group(1)
        }

        /**
         * 获取视频缩略图URL
         */
        fun getImageUrl(document: String): String = findMetaProperty(document, "og:image") ?: findMetaName(document, "twitter:image") ?: ""

        /**
         * 获取视频时长（秒）
         */
        fun parseOgDuration(document: String): Float = findMetaProperty(document, "og:duration")?.toFloatOrNull() ?: 0f

        /**
         * Null unless the helper has a current task whose url equals url exactly.
         */
        @JvmStatic fun findMatchingTask(
            adapterParseHelper: AdapterParseHelper,
            url: String,
        ): UrlDataCache.AdapterCacheProxy? {
            val matchOptionalTask = adapterParseHelper.currentTask?.takeIf { it.url == url }
            return matchOptionalTask?.getCurrentCache()
        }

        /**
         * 获取页面所有cookies
         */
        fun getCookies(pageUrl: String): String {
            val cookieUrl = "https://${UrlUtils.getBareUrl(pageUrl)}/" // 使用基础路径格式
            return try {
                CookieManager.getInstance().getCookie(cookieUrl)
            } catch (e: Exception) {
                EventAgent.recordException(e.cause, null)
                null
            }.orEmpty()
        }
    }
}
