/*
 * Pulls the numeric id that follows status or statuses in a tweet link. Also wraps a media
 * request's result, or its exception, as an ApiResponse.
 */
package tweet

import api.ApiResponse
import app.twitter.model.TwiPostData
import net.quavotia.ErrorCodes
import twitter.TwitterVideoParser

/** Reads a tweet's id out of its link (…/status/<id> or …/statuses/<id>). */
object TweetIds {
    private val statusId = Regex("/status(?:es)?/(\\d+)")

    /**
     * The first match wins: a link containing /status/123 gives "123". A null url, or one with no
     * digits there, gives null.
     */
    fun extractId(url: String?): String? = url?.let { statusId.find(it)?.groupValues?.get(1) }

    /** The tweet's media through the Tweeload API with key as its authorization: code 2000, or the error. */
    fun request(url: String, key: String): ApiResponse<TwiPostData> = try {
        ApiResponse(url, 2000, "success", TwitterVideoParser.parseTweeload(url, key))
    } catch (e: Exception) {
        ApiResponse.error(ErrorCodes.toErrorCode(e), url, "parseWithTweeloadApi, [" + e.javaClass.simpleName + "]" + e.message)
    }
}
