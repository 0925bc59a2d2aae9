/*
 * Downloads a DASH manifest and turns it into download items. The items are marked as DASH and
 * carry the referer. Any failure of the fetch or parse gives null, never an empty list.
 */
package parse.dash

import app.http.HttpClientHolder
import app.stream.MediaStreamParser
import download.DownloadItem
import okhttp3.Request
import java.util.concurrent.TimeUnit

/**
 * Fetches a DASH manifest (with the extra headers, the page as referer, within timeoutSeconds)
 * and gives one item per representation (MediaStreamParser.parseDash): file type 3 for audio,
 * else 1 with its quality. Null when the fetch fails or the manifest offers nothing.
 */
class DashParser(
    private val headers: Map<String, String>?,
    private val timeoutSeconds: Int,
    private val manifestUrl: String,
    private val referer: String?,
) {
    fun parse(): List<DownloadItem>? {
        // A failed fetch stops here, before any parsing.
        val text = fetch() ?: return null
        val items = MediaStreamParser.parseDash(manifestUrl, text)
        // An empty result becomes null, so callers check only for null.
        if (items.isEmpty()) return null
        for (item in items) {
            item.referer = referer
            item.dash = true
        }
        return items
    }

    private fun fetch(): String? = try {
        val request = Request.Builder().url(manifestUrl).apply {
            headers?.forEach { (name, value) -> header(name, value) }
            // Referer is set after the extra headers, and header() replaces, so the referer
            // argument wins over a "Referer" in headers.
            referer?.let { header("Referer", it) }
        }.build()
        val call = HttpClientHolder.lazyClient.value.newCall(request)
        // Limits the whole call, from connecting to reading the body, to timeoutSeconds.
        call.timeout().timeout(timeoutSeconds.toLong(), TimeUnit.SECONDS)
        // A non-success status or a missing body gives null. use closes the response in every
        // case.
        call.execute().use { if (it.isSuccessful) it.body?.string() else null }
    } catch (e: Exception) {
        null
    }
}
