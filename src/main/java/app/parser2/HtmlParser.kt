/*
 * Pulls stream URLs out of raw page text by regex, unescaping each JSON string value with
 * org.json, and gathers HD, SD and DASH formats into one ParseResult item.
 */
package app.parser2

import model.ParseResult
import org.json.JSONObject

/** Reads a Facebook video page's HTML for the video's streams. */
object HtmlParser {

    /**
     * Looks for the video's progressive streams (HD and SD) and, when withDash is set, the
     * qualities of its DASH manifest (video with the manifest's audio). The search starts at the
     * first JSON value equal to videoId when the page holds one, else covers the whole page.
     * Null when no stream is found; title becomes the result's meta title.
     */
    fun parse(videoId: String, html: String, title: String, withDash: Boolean): ParseResult? {
        // Only a quoted match counts: videoId 123 matches the text "123" with its quotes, and text
        // before that first match is never searched.
        val at = if (videoId.isEmpty()) -1 else html.indexOf("\"$videoId\"")
        val text = if (at >= 0) html.substring(at) else html
        val formats = ArrayList<ParseResult.Format>()
        jsonString(text, "browser_native_hd_url", "playable_url_quality_hd")?.let { formats.add(ParseResult.Format("HD", listOf(it))) }
        jsonString(text, "browser_native_sd_url", "playable_url")?.let { formats.add(ParseResult.Format("SD", listOf(it))) }
        if (withDash) {
            jsonString(text, "dash_manifest")?.let(MpdParser::parseDashRepresentations)?.let { dash ->
                dash.otherQualityMap?.forEach { (quality, url) ->
                    formats.add(ParseResult.Format(quality, listOfNotNull(url, dash.audioUrl)))
                }
            }
        }
        if (formats.isEmpty()) return null
        return ParseResult(ParseResult.Meta(title), listOf(ParseResult.Item(formats)))
    }

    /** The first non-empty JSON string value under one of keys, unescaped. */
    private fun jsonString(text: String, vararg keys: String): String? {
        for (key in keys) {
            // The pattern needs the colon right after the key with no space, and steps over
            // escaped characters so an escaped quote doesn't end the value.
            val raw = Regex("\"$key\":\"((?:[^\"\\\\]|\\\\.)*)\"").find(text)?.groupValues?.get(1) ?: continue
            val value = runCatching { JSONObject("{\"v\":\"$raw\"}").getString("v") }.getOrNull()
            if (!value.isNullOrEmpty()) return value
        }
        return null
    }
}
