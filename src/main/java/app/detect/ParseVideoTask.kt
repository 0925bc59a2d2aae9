/*
 * Copies the headers cached for the intercepted url and adds the page url as Referer. It stores
 * them under parseUrl and sends a HEAD request for parseUrl with them. MediaParseCallback gets a
 * ParseCallback that relays onStart to startAction, onFail to failCallback, and a found result
 * with its source, item, url, headers and key to resultHandler.
 */
package app.detect

import app.browser.UrlDataCallback
import app.intercept.ParseResultHandler
import app.media2.DownloadSource
import app.media2.MediaParseCallback
import app.media2.MediaParser
import app.parse.ParseCallback
import app.parser.UrlDataAction
import kotlinx.coroutines.CoroutineScope
import download.DownloadItem
import parse.load.UrlDataCache

/**
 * Sniffs one intercepted request: HEAD through MediaParser's service, then MediaParser decides
 * by content type, playlist or magic bytes; results go to the page's commonCache.
 */
class ParseVideoTask(
    private val cache: UrlDataCache,
    private val url: String,
    private val pageUrl: String,
    private val parseUrl: String,
    private val scope: CoroutineScope,
    private val startAction: UrlDataAction,
    private val failCallback: UrlDataCallback,
    private val resultHandler: ParseResultHandler,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(p1: CoroutineScope) {
        val headers = cache.commonCache.getHeaders(url)
        // Referer is set on the map that getHeaders returned before that map is stored under
        // parseUrl. Both the stored headers and the sent headers therefore carry it.
        headers["Referer"] = pageUrl
        cache.commonCache.putHeaders(parseUrl, headers)
        val callback = object : ParseCallback {
            override fun onStart() = startAction.run()

            override fun onFail() = failCallback.run()

            override fun start(
                isStream: Boolean,
                source: DownloadSource,
                item: DownloadItem?,
                downloadUrl: String,
                headers: HashMap<String, String>,
                downloadKey: String,
            ) = resultHandler.start(isStream, source, item, downloadUrl, headers, downloadKey)
        }
        // The same headers go to both the request and MediaParseCallback, so the callback sees
        // exactly what was sent.
        MediaParser.getApiService().headMedia(parseUrl, headers)
            .enqueue(MediaParseCallback(callback, parseUrl, pageUrl, headers))
    }
}
