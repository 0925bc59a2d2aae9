/*
 * Parses an HLS master playlist into one download item per variant. For each variant it fetches
 * that variant's media playlist and collects the segment URLs, the encryption key URI and the IV,
 * all made absolute. The total duration comes from the EXTINF tags unless a duration is given.
 */
package parse.hls

import app.http.HttpClientHolder
import app.stream.MediaStreamParser
import download.DownloadItem
import okhttp3.Request
import java.net.URI

/**
 * Fetches an HLS master playlist (with the page as referer) and gives one item per variant, each
 * with its media playlist's segments, key and IV; null when the playlist can't be read.
 */
class HlsPlaylistParser(
    private val masterPlaylistUrl: String,
    private val referer: String?,
    private val titleHint: String? = null,
    private val duration: Float = 0f,
) {
    /**
     * Fetches the master playlist first; a failed fetch gives null without parsing.
     */
    fun parse(): List<DownloadItem>? = fetch(masterPlaylistUrl)?.let { read(it) }

    /** The items of the playlist's text, already fetched (the sniffed playlist, MediaStreamParser). */
    fun read(text: String): List<DownloadItem>? {
        // Relative variant URLs are resolved against masterPlaylistUrl, so it must be the
        // playlist's real address even when the text came from elsewhere.
        val items = MediaStreamParser.parseM3u8(masterPlaylistUrl, text)
        if (items.isEmpty()) return null
        for (item in items) {
            item.referer = referer
            item.m3u8 = true
            // A title hint replaces every variant's file name, so all variants get the same name.
            titleHint?.let { item.fileName = it }
            // A variant whose URL is the master itself reuses the text already held. A failed
            // fetch skips the rest of the loop, leaving that item in the result with no segments.
            val media = if (item.url == masterPlaylistUrl) text else fetch(item.url) ?: continue
            var seconds = 0.0
            val segments = ArrayList<String>()
            for (line in media.lines().map { it.trim() }) {
                when {
                    // "#EXTINF:4.5,intro" adds 4.5 seconds; an unreadable number adds 0.
                    line.startsWith("#EXTINF:") -> seconds += line.substring(8).substringBefore(',').toDoubleOrNull() ?: 0.0
                    line.startsWith("#EXT-X-KEY:") -> {
                        // The key URI is resolved against the variant's URL. If the playlist has
                        // several key tags, the last one wins.
                        Regex("URI=\"([^\"]+)\"").find(line)?.let { item.encryptKey = resolve(item.url, it.groupValues[1]) }
                        // Only a hex IV written with 0x or 0X is taken, and it is kept as text.
                        Regex("IV=(0[xX][0-9a-fA-F]+)").find(line)?.let { item.encryptionIV = it.groupValues[1] }
                    }
                    // Any other non-blank line that is not a tag is a segment: "seg0.ts" under
                    // ".../v/index.m3u8" becomes ".../v/seg0.ts".
                    line.isNotEmpty() && !line.startsWith("#") -> segments.add(resolve(item.url, line))
                }
            }
            // Replaces mediaUrlList only when segments were found, so an empty media playlist
            // keeps whatever was there.
            if (segments.isNotEmpty()) item.mediaUrlList = segments
            // A positive duration given to the constructor wins; otherwise the EXTINF sum is used,
            // which is 0 if there were none.
            item.duration = if (duration > 0f) duration.toDouble() else seconds
        }
        return items
    }

    private fun fetch(url: String): String? = try {
        val request = Request.Builder().url(url).apply { referer?.let { header("Referer", it) } }.build()
        HttpClientHolder.lazyClient.value.newCall(request).execute().use { if (it.isSuccessful) it.body?.string() else null }
    } catch (e: Exception) {
        null
    }

    /**
     * When the base cannot be parsed, the reference is returned unchanged.
     */
    private fun resolve(base: String, ref: String): String = try {
        URI(base).resolve(ref).toString()
    } catch (e: Exception) {
        ref
    }
}
