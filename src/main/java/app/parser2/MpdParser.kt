/*
 * Condenses parseDash's items into one audio URL and a quality-to-URL map; fileType 3 marks audio.
 */
package app.parser2

import app.stream.MediaStreamParser

/** What a DASH manifest offers beside the page's own video URL. */
class DashRepresentations(val audioUrl: String?, val otherQualityMap: Map<String, String>?)

object MpdParser {

    /**
     * Reads the manifest's representations (MediaStreamParser.parseDash): the first audio
     * representation's URL, and for each video quality the URL of its first representation.
     * Null when the manifest holds none.
     */
    fun parseDashRepresentations(xml: String): DashRepresentations? {
        // The fallback item parseDash adds when no representation has a BaseURL carries the empty
        // url passed here, so this filter drops it.
        val items = MediaStreamParser.parseDash("", xml).filter { it.url.isNotEmpty() }
        if (items.isEmpty()) return null
        val audioUrl = items.firstOrNull { it.fileType == 3 }?.url
        val qualities = LinkedHashMap<String, String>()
        for (item in items) {
            val quality = item.quality
            // Height-less representations have no quality and are skipped; putIfAbsent keeps each
            // quality's first URL in document order.
            if (item.fileType != 3 && quality != null) qualities.putIfAbsent(quality, item.url)
        }
        return DashRepresentations(audioUrl, qualities)
    }
}
