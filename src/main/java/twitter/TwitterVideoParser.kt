/*
 * Turns a tweet link into a TwiPostData of video nodes by asking one of four outside download
 * services, one service per method, with no fallback between them. Three methods first pull the
 * status id through TweetIds.extractId and throw code 3001 before any request if it is null or
 * empty. Each then calls HttpClient.request, reads JSON (or, for the page-scraping method, data
 * embedded in an HTML page) and builds one TwiPostNode per MP4 entry. Width and height come from
 * the service's JSON where it gives them, otherwise from readVideoSize parsing the video URL. The
 * fields at the bottom are mutable settings held on the object.
 */
package twitter

import android.view.MotionEvent
import app.twitter.model.TwiPostData
import app.twitter.model.TwiPostNode
import app.twitter.model.TwiUserProfile
import com.synerix.android.ump.base.exception.BaseParseException
import network.HttpClient
import org.json.JSONArray
import org.json.JSONObject
import session.Session
import tweet.TweetIds
import java.net.URLEncoder
import java.util.regex.Pattern

object TwitterVideoParser {
    /**
     * True only when every bit of the given source mask is set on the event, not just any one of
     * them. For example, a touchscreen event (0x1002) checked against the pointer class (0x2)
     * gives 0x1002 and 0x2 = 0x2, so true.
     */
    fun MotionEvent.hasSource(source: Int): Boolean {
        return (this.source and source) == source
    }

    //region findTwitter
    fun parseAioTwitter(twitterUrl: String): TwiPostData {
        // An unparsable link fails here with 3001 before any network call, even though the request
        // below sends the full link rather than this id.
        val postId = TweetIds.extractId(twitterUrl)
        if (postId.isNullOrEmpty()) {
            throw BaseParseException(3001, "Status id is null or empty")
        }
        val fetchUrl =
            "https://aiovideodownloader.com/api/twitter?url=" + URLEncoder.encode(twitterUrl, "UTF-8")
        val headers = hashMapOf(
            "User-Agent" to "okhttp/4.12.0"
        )
        var userIcon: String? = ""
        var userName: String? = ""
        var media: TwiPostData? = null
        // A non-successful response skips the whole block and leaves media null, which turns into
        // the 3410 error after the response is closed.
        HttpClient.request(fetchUrl, null, headers).use { response ->
            if (response.isSuccessful) {
                val text = response.body?.string()
                val json = text?.let { JSONObject(it) }
                val nodes = json?.optJSONArray("media_extended")
                // A missing or empty media_extended array throws 3408 from inside use, so the
                // response is still closed.
                if (nodes == null || nodes.length() == 0) {
                    throw BaseParseException(3408, "Can not find media")
                }
                // optString gives an empty string rather than null for a missing key, so the later
                // non-empty check decides whether a profile is attached.
                userName = json!!.optString("user_name")
                userIcon = json.optString("user_profile_image_url")
                val caption = json.optString("text")
                removeTcoLink(caption)

                media = TwiPostData()

                val mediaNodes = mutableListOf<TwiPostNode>()
                val nodesLen = nodes.length()

                for (i in 0 until nodesLen) {
                    val node = nodes.getJSONObject(i)
                    val type = node.optString("type")
                    // Only entries typed video become nodes; if none match, the result still
                    // returns with an empty node list instead of throwing.
                    if (type == "video") {
                        val videoUrl = node.getString("url")
                        val thumbUrl = node.optString("thumbnail_url")
                        val timeMillis = node.optInt("duration_millis")
                        val videoSize = readVideoSize(videoUrl)
                        val tweetNode = TwiPostNode()
                        tweetNode.displayUrl = thumbUrl
                        tweetNode.videoUrl = videoUrl
                        tweetNode.type = "video"
                        tweetNode.width = videoSize.first
                        tweetNode.height = videoSize.second
                        // Integer division truncates, so 15500 ms becomes 15 seconds.
                        tweetNode.duration = timeMillis/1000
                        mediaNodes.add(tweetNode)
                    }
                }
                media!!.mediaNodes = mediaNodes
                if (userName!!.isNotEmpty()) {
                    val userProfile = TwiUserProfile()
                    userProfile.userName = userName
                    userProfile.profilePicUrl = userIcon
                    media!!.userProfile = userProfile
                }
            }
        }
        if (media == null) {
            throw BaseParseException(3410, "Can not find media")
        }
        return media as TwiPostData
    }

    /**
     * The authorization value is sent as a request header and is the only thing that separates
     * calls to this service.
     */
    fun parseTweeload(twitterUrl: String, authorization: String = "YOUR_AUTHORIZATION_TOKEN"): TwiPostData {
        val postId = TweetIds.extractId(twitterUrl)
        if (postId.isNullOrEmpty()) {
            throw BaseParseException(3001, "Status id is null or empty")
        }
        val fetchUrl = "https://tweeload.aculix.net/status/$postId.json"
        val headers = hashMapOf(
            "User-Agent" to "okhttp/4.12.0",
            "authorization" to authorization
        )
        var media: TwiPostData? = null
        HttpClient.request(fetchUrl, null, headers).use { response ->
            if (response.isSuccessful) {
                val text = response.body?.string()
                val json = text?.let { JSONObject(it) }
                val tweet = json?.optJSONObject("tweet")
                // Continues only when the body parses, reports code 200 and carries a tweet
                // object; otherwise media stays null and 3410 is thrown.
                if (json != null && json.optInt("code") == 200 && tweet != null) {
                    val mediaJson = tweet.optJSONObject("media")
                    val text = tweet.optString("text")
                    removeTcoLink(text)
                    if (mediaJson != null) {
                        // Videos are preferred; gifs are read only when the videos array is
                        // missing or empty.
                        var nodes: JSONArray? = mediaJson.optJSONArray("videos")
                        if (nodes == null || nodes.length() == 0) {
                            nodes = mediaJson.optJSONArray("gifs")
                        }
                        if (nodes == null || nodes.length() == 0) {
                            throw BaseParseException(3408, "Can not find media")
                        }
                        // Only the first media entry is turned into nodes; further videos in the
                        // same tweet are ignored.
                        val node = nodes.optJSONObject(0)
                        media = TwiPostData()
                        val thumbUrl = node.optString("thumbnail_url")
                        val variants = node.optJSONArray("video_urls")
                        val durationStr = node.optString("duration")
                        val duration = durationStr.toFloatOrNull()
                        // With no video_urls the result still returns, but without mediaNodes
                        // being set here.
                        if (variants != null && variants.length() > 0) {
                            val mediaNodes = mutableListOf<TwiPostNode>()
                            val nodesLen = variants.length()
                            for (i in 0 until nodesLen) {
                                val variantNode = variants.getJSONObject(i)
                                val type = variantNode.optString("content_type")
                                if (type == "video/mp4") {
                                    val videoUrl = variantNode.getString("url")
                                    val videoSize = readVideoSize(videoUrl)
                                    val tweetNode = TwiPostNode()
                                    tweetNode.displayUrl = thumbUrl
                                    tweetNode.videoUrl = videoUrl
                                    tweetNode.type = "video"
                                    tweetNode.width = videoSize.first
                                    tweetNode.height = videoSize.second
                                    // The duration arrives as a string: "12.7" parses to 12.7 and
                                    // truncates to 12, while a missing or unparsable value becomes
                                    // 0.
                                    tweetNode.duration = duration?.toInt() ?: 0 //有可能是个gif，但是这里就当作是视频
                                    mediaNodes.add(tweetNode)
                                }
                            }
                            media!!.mediaNodes = mediaNodes
                        }
                    }
                }
            }
        }
        if (media == null) {
            throw BaseParseException(3410, "Can not find media")
        }
        return media as TwiPostData
    }

    fun parseTwitterPicker(twitterUrl: String): TwiPostData {
        val postId = TweetIds.extractId(twitterUrl)
        if (postId.isNullOrEmpty()) {
            throw BaseParseException(3001, "Status id is null or empty")
        }
        val fetchUrl = "https://api.twitterpicker.com/tweet/mediav2?id=$postId&gt=2&capmode=true"
        // hashMapOf keeps the last value for a repeated key, and the repeated Sec-Fetch entries
        // here carry the same values as the first ones.
        val headers = hashMapOf(
            "User-Agent" to "Mozilla/5.0 (Linux; Android 10; K) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/126.0.0.0 Mobile Safari/537.36",
            "Sec-Fetch-Site" to "cross-site",
            "Sec-Fetch-Mode" to "cors",
            "Accept-Language" to "en-US,en;q=0.9",
            "Sec-Fetch-Dest" to "empty",
            "sec-ch-ua" to "\"Not/A)Brand\";v=\"8\", \"Chromium\";v=\"126\", \"Google Chrome\";v=\"126\"",
            "sec-ch-ua-mobile" to "?1",
            "Sec-Ch-Ua-Platform" to "Android",
            "Sec-Fetch-Dest" to "empty",
            "Sec-Fetch-Mode" to "cors",
            "Sec-Fetch-Site" to "cross-site",
            "Origin" to "https://twittervid.com",
            "Priority" to "u=1, i",
            "Pragma" to "no-cache",
            "Cache-Control" to "no-cache",
            "X-Cap" to "capmode",
        )
        var media: TwiPostData? = null
        HttpClient.request(fetchUrl, null, headers).use { response ->
            if (response.isSuccessful) {
                val text = response.body?.string()
                val json = text?.let { JSONObject(it) }
                if (json != null) {
                    val mediaJson = json.optJSONObject("media")
                    if (mediaJson != null) {
                        var nodes: JSONArray? = mediaJson.optJSONArray("videos")
                        if (nodes == null || nodes.length() == 0) {
                            nodes = mediaJson.optJSONArray("gifs")
                        }
                        if (nodes == null || nodes.length() == 0) {
                            throw BaseParseException(3408, "Can not find media")
                        }
                        val node = nodes.optJSONObject(0)
                        val id = node.optString("id")
                        // This one media id is rejected with its own code 3409 instead of being
                        // returned.
                        if (id == "1640371763195576320") {
                            throw BaseParseException(3409, "Can not find media")
                        }

                        media = TwiPostData()
                        val thumbUrl = node.optString("thumbnail")
                        val variants = node.optJSONArray("variants")
                        val duration_ms = node.optInt("duration_ms")
                        if (variants != null && variants.length() > 0) {
                            val mediaNodes = mutableListOf<TwiPostNode>()
                            val nodesLen = variants.length()
                            for (i in 0 until nodesLen) {
                                val variantNode = variants.getJSONObject(i)
                                // Unlike the optString reads above, getString and the getInt calls
                                // below throw JSONException when a field is missing, and that
                                // exception is not converted to BaseParseException.
                                val type = variantNode.getString("content_type")
                                if (type == "video/mp4") {
                                    val videoUrl = variantNode.getString("url")
                                    val videoWidth = variantNode.getInt("width")
                                    val videoHeight = variantNode.getInt("height")
                                    val tweetNode = TwiPostNode()
                                    tweetNode.displayUrl = thumbUrl
                                    tweetNode.videoUrl = videoUrl
                                    tweetNode.type = "video"
                                    tweetNode.width = videoWidth
                                    tweetNode.height = videoHeight
                                    tweetNode.duration = duration_ms/1000 //有可能是个gif，但是这里就当作是视频
                                    mediaNodes.add(tweetNode)
                                }

                            }
                            media!!.mediaNodes = mediaNodes
                        }
                    }
                }
            }
        }
        if (media == null) {
            throw BaseParseException(3410, "Can not find media")
        }
        return media as TwiPostData
    }

    /**
     * Skips the status-id check and sends the whole link, so every failure surfaces as 3001 from
     * the page parsing steps.
     */
    fun parseTwitterXz(twitterUrl: String): TwiPostData {
        val fetchUrl =
            "https://twitterxz.com/parse/" + URLEncoder.encode(twitterUrl, "UTF-8")
        val headers = hashMapOf(
            "User-Agent" to "Mozilla/5.0 (Linux; Android 10; K) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/",
        )
        // The body is read inside use and returned as its result, so the response is closed before
        // the page text is parsed.
        val text: String? = HttpClient.request(fetchUrl, null, headers).use { response ->
            if (response.isSuccessful) {
                response.body?.string()
            } else {
                null
            }
        }
        if (text.isNullOrEmpty()) {
            throw BaseParseException(3001, "Can not get web page")
        }
        // Captures the text between the first script tag mentioning __NEXT_DATA__ and the next
        // closing tag; since dot does not match line breaks by default, the data must sit on the
        // same line as the tag.
        val p = Pattern.compile("<script.*__NEXT_DATA__.*?>(.+?)</script>")
        val m = p.matcher(text)
        val jsonStr = if (m.find()) m.group(1) else null
        if (jsonStr.isNullOrEmpty()) {
            throw BaseParseException(3001, "Can not find next-data in web page")
        }
        val nextData = JSONObject(jsonStr).optJSONObject("props")?.optJSONObject("pageProps")
        // An error field in pageProps aborts with its text in the message; an absent field reads
        // as empty and lets parsing go on.
        if (!nextData?.optString("error").isNullOrEmpty()) {
            throw BaseParseException(3001, "Error code: " + nextData?.optString("error"))
        }
        val twitterInfo = nextData?.optJSONObject("twitterInfo")
        if (twitterInfo == null) {
            throw BaseParseException(3001, "Can not find twitterInfo in web page")
        }
        val nodes = twitterInfo.optJSONArray("videoInfos")
        if (nodes == null || nodes.length() == 0) {
            throw BaseParseException(3001, "Can not find videoInfos in twitterInfo in web page")
        }
        // One thumbnail from twitterInfo is shared by every node.
        val thumbUrl = twitterInfo.optString("mediaUrl")

        val mediaNodes = mutableListOf<TwiPostNode>()
        val nodesLen = nodes.length()

        for (i in 0 until nodesLen) {
            val node = nodes.getJSONObject(i)
            val type = node.optString("content_type")
            if (type == "video/mp4") {
                val videoUrl = node.optString("url")
                val videoSize = readVideoSize(videoUrl)
                val tweetNode = TwiPostNode()
                tweetNode.displayUrl = thumbUrl
                tweetNode.videoUrl = videoUrl
                tweetNode.type = "video"
                tweetNode.width = videoSize.first
                tweetNode.height = videoSize.second
                // No duration is read from this source, so every node gets a fixed 10.
                tweetNode.duration = 10 //不知道多长
                mediaNodes.add(tweetNode)
            }
        }
        val media = TwiPostData()
        media.mediaNodes = mediaNodes
        return media
    }
    //endregion

    //region innerFun
    fun removeTcoLink(text: String) {
        try {
            // The last 23 characters are taken and checked for a t.co prefix.
            val count = 23
            // For text shorter than 23 characters the start index is negative, substring throws,
            // and the catch below swallows it, so nothing happens.
            val tcoTxt = text.substring(text.length - count)
            if (tcoTxt.startsWith("https://t.co/")) {
                text.removeSuffix(tcoTxt)
            }
        } catch (e: Exception) {
        }
    }

    /**
     * Reads the dimensions encoded in a video URL path: ".../vid/avc1/1280x720/..." gives (1280,
     * 720).
     */
    fun readVideoSize(url: String): Pair<Int, Int> {
        val p = Pattern.compile("vid/avc1/(\\d+)x(\\d+)/")
        return try {
            val m = p.matcher(url)
            if (m.find()) {
                val videoWidth = m.group(1)?.toInt() ?: 0
                val videoHeight = m.group(2)?.toInt() ?: 0
                Pair(videoWidth, videoHeight)
            } else {
                // A URL without that segment yields (0, 0), which callers store as the node's
                // width and height.
                Pair(0, 0)
            }
        } catch (e: Exception) {
            // Digits too large for an Int throw NumberFormatException, which lands here and also
            // yields (0, 0).
            Pair(0, 0)
        }
    }
    //endregion

    @JvmField
    var session: Session? = null
    /**
     * JvmField on an object property exposes it to Java as a plain static field without getter or
     * setter.
     */
    @JvmField
    var pageSize = 10
    @JvmField
    var maxItems = 10
    @JvmField
    var batchSize = 10
    @JvmField
    var retryCount = 10
}
