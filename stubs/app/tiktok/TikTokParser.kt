// Stand-in for the app's client of its own TikTok parse server (not available here). Nothing is
// sent: every call fails as a call that finished without usable data would (code 9902, "no data",
// as the Facebook server parse reports it), so the chain ends unparsed.
package app.tiktok

object TikTokParser {
    /** code is the earlier stage's code, source its session or video id. */
    fun parseVideo(code: Int, url: String, source: String?): ParseResponse<ParseTimeline> =
        ParseResponse(url, 9902, "no data", null, sessionId = source)
}
