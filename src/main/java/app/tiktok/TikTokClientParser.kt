/*
 * clientParse loads the post's page with a mobile browser User-Agent, takes the id from the final
 * URL and, when the page embeds its rehydration data, fills the rest through readPost.
 */
package app.tiktok

import okhttp3.Request
import org.json.JSONObject

/** The chain's client stage: reads a TikTok post's page on the device. */
object TikTokClientParser {

    private val VIDEO_ID = Regex("""/(?:video|photo)/(\d+)""")
    /**
     * DOT_MATCHES_ALL lets the script body span lines; the lazy group stops at the first closing
     * script tag.
     */
    private val PAGE_DATA = Regex("""<script[^>]*id="__UNIVERSAL_DATA_FOR_REHYDRATION__"[^>]*>(.*?)</script>""", RegexOption.DOT_MATCHES_ALL)

    /**
     * Loads url (following share-link redirects) and gives the page it landed on as targetUrl,
     * with what the page tells of the post as a timeline. The client finds no media itself, so
     * the code is never 2000: -1 leaves the post to the server stage, as does the page's HTTP
     * status when it can't be read.
     */
    fun clientParse(url: String): ParseResponse<ParseTimeline> {
        val request = Request.Builder().url(url).header("User-Agent", USER_AGENT).build()
        // use closes the response on every return; the request that reached the server after
        // redirects gives the target url.
        ParserConfig.client.newCall(request).execute().use { response ->
            val target = response.request.url.toString()
            if (!response.isSuccessful) return ParseResponse(url, response.code, response.message, null, targetUrl = target)
            val timeline = ParseTimeline()
            timeline.videoId = VIDEO_ID.find(target)?.groupValues?.get(1)
            timeline.shareUrl = target
            // A page without the data script keeps just the URL's id and the share url.
            PAGE_DATA.find(response.body?.string().orEmpty())?.let { readPost(it.groupValues[1], timeline) }
            return ParseResponse(url, -1, "", timeline, targetUrl = target)
        }
    }

    /** Fills timeline from the page's data script (its video-detail item), where it has one. */
    private fun readPost(json: String, timeline: ParseTimeline) {
        // Any missing level of the nested path gives null and leaves the timeline as the URL made
        // it.
        val item = runCatching {
            JSONObject(json).getJSONObject("__DEFAULT_SCOPE__").getJSONObject("webapp.video-detail")
                .getJSONObject("itemInfo").getJSONObject("itemStruct")
        }.getOrNull() ?: return
        val author = item.optJSONObject("author")
        val video = item.optJSONObject("video")
        // The page's id replaces the URL's only when non-empty.
        timeline.videoId = item.optString("id").ifEmpty { timeline.videoId }
        timeline.identityId = author?.optString("id")?.ifEmpty { null }
        timeline.authorUId = author?.optString("uniqueId")?.ifEmpty { null }
        timeline.authorNickName = author?.optString("nickname")?.ifEmpty { null }
        // optInt yields 0 for a missing duration, which stays null here.
        timeline.duration = video?.optInt("duration")?.takeIf { it > 0 }?.toString()
        timeline.coverUrl = video?.optString("originCover")?.ifEmpty { null }
        timeline.thumbnailUrl = video?.optString("cover")?.ifEmpty { null }
        timeline.text = item.optString("desc").ifEmpty { null }
        timeline.audioUrl = item.optJSONObject("music")?.optString("playUrl")?.ifEmpty { null }
    }

    private const val USER_AGENT =
        "Mozilla/5.0 (Linux; Android 14) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/120.0 Mobile Safari/537.36"
}
