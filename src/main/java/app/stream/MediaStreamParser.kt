/*
 * parse fetches a playlist, reads it as HLS or DASH by type, and calls onFail when the fetch or
 * the read yields nothing; otherwise it stamps each item with the content type, headers and a file
 * name and starts it. parseM3u8 and parseDash read text alone, resolving references against the
 * playlist url.
 */
package app.stream

import app.media2.DownloadSource
import app.media2.MediaParser
import app.common.MediaFileNamer
import app.parse.ParseCallback
import download.DownloadItem
import free.video.downloader.converter.music.util.MediaNameType
import org.w3c.dom.Element
import parse.hls.HlsPlaylistParser
import java.io.ByteArrayInputStream
import java.net.URI
import javax.xml.parsers.DocumentBuilderFactory

/**
 * Reads an HLS playlist or a DASH manifest and hands each stream it offers to the callback as
 * one item, named as the other sniffed items: every variant of an HLS master playlist and a media
 * playlist as a whole, each with its segments (HlsPlaylistParser), every DASH representation with
 * its own BaseURL (else the manifest itself).
 */
object MediaStreamParser {

    fun parse(
        callback: ParseCallback,
        isStream: Boolean,
        type: StreamType,
        parent: DownloadItem?,
        url: String,
        headers: HashMap<String, String>,
        contentType: String,
    ) {
        // Any fetch exception or a missing body becomes null, so the callback hears onFail and no
        // item starts.
        val text = try {
            MediaParser.fetchMediaSync(headers, url).body()?.string()
        } catch (e: Exception) {
            null
        }
        if (text == null) {
            callback.onFail()
            return
        }
        // Only the Referer header reaches the HLS reader; every type other than M3U8 is read as
        // DASH.
        val items = if (type == StreamType.M3U8) HlsPlaylistParser(url, headers["Referer"]).read(text).orEmpty()
        else parseDash(url, text)
        if (items.isEmpty()) {
            callback.onFail()
            return
        }
        val source = if (type == StreamType.M3U8) DownloadSource.M3U8 else DownloadSource.DASH
        for (item in items) {
            item.mimeType = contentType
            item.headers = headers
            // A parent's name goes to every item, so all variants share it; without one, audio
            // items (fileType 3) get an audio name, others a video name.
            item.fileName = parent?.fileName ?: MediaFileNamer.buildFileName(
                if (item.fileType == 3) MediaNameType.AUDIO else MediaNameType.VIDEO
            )
            callback.start(isStream, source, item, item.url, headers, item.url)
        }
    }

    fun parseM3u8(url: String, text: String): List<DownloadItem> {
        val lines = text.lines().map { it.trim() }.filter { it.isNotEmpty() }
        if (lines.firstOrNull()?.startsWith("#EXTM3U") != true) return emptyList()
        val items = ArrayList<DownloadItem>()
        var streamInfo: String? = null
        for (line in lines) {
            if (line.startsWith("#EXT-X-STREAM-INF:")) {
                streamInfo = line.substringAfter(':')
            } else if (streamInfo != null && !line.startsWith("#")) {
                val item = DownloadItem(resolve(url, line))
                item.quality = quality(streamInfo)
                item.fileType = 1
                item.urlList.add(item.url)
                items.add(item)
                streamInfo = null
            }
        }
        // A media playlist (segments, no variants) is one item: the playlist itself.
        if (items.isEmpty() && lines.any { it.startsWith("#EXTINF") }) {
            val item = DownloadItem(url)
            item.fileType = 1
            item.urlList.add(url)
            items.add(item)
        }
        return items
    }

    fun parseDash(url: String, text: String): List<DownloadItem> {
        // Text with a DOCTYPE, such as an HTML page, is rejected before XML parsing.
        if (text.contains("<!DOCTYPE")) return emptyList()
        val document = try {
            DocumentBuilderFactory.newInstance().newDocumentBuilder()
                .parse(ByteArrayInputStream(text.toByteArray()))
        } catch (e: Exception) {
            return emptyList()
        }
        val items = ArrayList<DownloadItem>()
        val representations = document.getElementsByTagName("Representation")
        for (i in 0 until representations.length) {
            val rep = representations.item(i) as Element
            val base = rep.getElementsByTagName("BaseURL").item(0)?.textContent?.trim()
            // Only the representation's first BaseURL descendant counts; a missing or blank one
            // skips it.
            if (base.isNullOrEmpty()) continue
            val set = rep.parentNode as? Element
            // Falls back to the parent element's mimeType; audio becomes fileType 3, everything
            // else 1.
            val mime = rep.getAttribute("mimeType").ifEmpty { set?.getAttribute("mimeType").orEmpty() }
            val item = DownloadItem(resolve(url, base))
            item.fileType = if (mime.startsWith("audio")) 3 else 1
            rep.getAttribute("height").takeIf { it.isNotEmpty() }?.let { item.quality = "${it}p" }
            item.urlList.add(item.url)
            items.add(item)
        }
        // Representations that all lack a BaseURL yield one item for the manifest url itself; no
        // representations yield nothing.
        if (items.isEmpty() && representations.length > 0) {
            val item = DownloadItem(url)
            item.fileType = 1
            item.urlList.add(url)
            items.add(item)
        }
        return items
    }

    private fun quality(streamInfo: String): String? {
        // Resolution wins: RESOLUTION=1920x1080 gives 1080p; otherwise BANDWIDTH=2500000 gives
        // 2500k; neither gives null.
        Regex("RESOLUTION=\\d+x(\\d+)").find(streamInfo)?.let { return "${it.groupValues[1]}p" }
        return Regex("BANDWIDTH=(\\d+)").find(streamInfo)?.let { "${it.groupValues[1].toLong() / 1000}k" }
    }

    /**
     * A base or reference the URI class rejects leaves the reference as written.
     */
    private fun resolve(base: String, ref: String): String = try {
        URI(base).resolve(ref).toString()
    } catch (e: Exception) {
        ref
    }
}
