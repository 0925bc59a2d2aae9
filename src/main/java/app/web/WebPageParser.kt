/*
 * Downloads a page and reads its Open Graph meta tags into at most one DownloadItem. parse fetches
 * the HTML in the app scope and hands it to parseHtml, which keeps the first value seen for each
 * tag name. parseHtml needs no network and can be called on its own with HTML already held.
 */
package app.web

import app.base.CoroutineScopes
import app.webview.BrowserType
import download.DownloadItem
import kotlinx.coroutines.launch
import network.HttpClient

/**
 * Reads a page's media from its Open Graph tags (og:video, else og:image), for sites whose feed
 * links point at a page rather than a file (the timeline's Pinterest pins).
 */
object WebPageParser {
    /**
     * Matches each whole meta tag; the two patterns below then read its attributes, which may come
     * in any order.
     */
    private val metaTag = Regex("<meta[^>]+>", RegexOption.IGNORE_CASE)
    private val property = Regex("(?:property|name)\\s*=\\s*[\"']([^\"']+)[\"']", RegexOption.IGNORE_CASE)
    private val content = Regex("content\\s*=\\s*[\"']([^\"']+)[\"']", RegexOption.IGNORE_CASE)

    /** Fetches the page off the main thread; onResult gets the items, or null when it fails. */
    fun parse(onStart: () -> Unit, onResult: (List<DownloadItem>?) -> Unit, type: BrowserType, url: String?) {
        CoroutineScopes.appScope().launch {
            onStart()
            val items = runCatching {
                // A null url throws here, and so does a failed request or body read; runCatching
                // turns any of them into a null result for onResult.
                val html = HttpClient.request(url!!, null, mapOf("User-Agent" to type.userAgent)).use { it.body?.string() }
                // An empty or missing body yields no tags, and so an empty list rather than null.
                parseHtml(html.orEmpty(), url)
            }.getOrNull()
            onResult(items)
        }
    }

    /** The og:video item (type 1), else the og:image item (type 2), else none. */
    fun parseHtml(html: String, pageUrl: String): List<DownloadItem> {
        val meta = HashMap<String, String>()
        metaTag.findAll(html).forEach { tag ->
            val name = property.find(tag.value)?.groupValues?.get(1)?.lowercase() ?: return@forEach
            val value = content.find(tag.value)?.groupValues?.get(1) ?: return@forEach
            // putIfAbsent keeps the first tag of each name, and &amp; is unescaped so that query
            // strings work: "v.mp4?a=1&amp;b=2" becomes "v.mp4?a=1&b=2".
            meta.putIfAbsent(name, value.replace("&amp;", "&"))
        }
        // secure_url wins over url, which wins over the bare og:video.
        val video = meta["og:video:secure_url"] ?: meta["og:video:url"] ?: meta["og:video"]
        val media = video ?: meta["og:image"] ?: return emptyList()
        return listOf(DownloadItem(media).apply {
            mediaUrlList = mutableListOf(media)
            downloadType = if (video != null) 1 else 2
            fileExtension = if (video != null) "mp4" else "jpg"
            name = meta["og:title"].orEmpty()
            // og:image is set as the thumbnail even when the item is that same image.
            thumbnailUrl = meta["og:image"]
            fromUrl = pageUrl
        })
    }
}
