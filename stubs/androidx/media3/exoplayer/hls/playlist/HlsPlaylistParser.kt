// Stand-in for Media3 (androidx.media3, not served): reads a media playlist's segment durations
// (#EXTINF lines) for seeking in an HLS download.
package androidx.media3.exoplayer.hls.playlist

import android.net.Uri
import java.io.InputStream

class HlsMediaPlaylist(val segments: List<Segment>) {
    class Segment(val url: String, val durationUs: Long)
}

class HlsPlaylistParser {
    /**
     * Ignores uri; Media3 keeps it as the playlist's baseUri and parses every tag.
     */
    fun parse(uri: Uri, inputStream: InputStream): HlsMediaPlaylist {
        val segments = ArrayList<HlsMediaPlaylist.Segment>()
        var durationUs = 0L
        inputStream.bufferedReader().forEachLine { raw ->
            val line = raw.trim()
            if (line.startsWith("#EXTINF:")) {
                durationUs = (line.substring(8).substringBefore(',').toDouble() * 1_000_000).toLong()
            } else if (line.isNotEmpty() && !line.startsWith("#")) {
                segments.add(HlsMediaPlaylist.Segment(line, durationUs))
            }
        }
        return HlsMediaPlaylist(segments)
    }
}
