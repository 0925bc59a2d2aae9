/*
 * All fields start null and are set one by one; toString prints only video id, author id, identity
 * id and duration, leaving URLs and text out of logs.
 */
package app.tiktok

/** What a TikTok parse found about one post; the chain's later stages fill the empty fields. */
class ParseTimeline {
    var videoId: String? = null
    var identityId: String? = null
    var authorUId: String? = null
    var authorNickName: String? = null
    var duration: String? = null
    var coverUrl: String? = null
    var thumbnailUrl: String? = null
    var text: String? = null
    var audioUrl: String? = null
    var shareUrl: String? = null

    override fun toString(): String =
        "ParseTimeline(videoId=$videoId, authorUId=$authorUId, identityId=$identityId, duration=$duration)"
}
