/*
 * Suspends while the JSON is fetched on the IO dispatcher, then starts InterceptUrlCoroutine from
 * the caller's context; every miss along the way just returns without reporting anything.
 */
package app.webview2

import app.base.UrlUtils
import app.http.HttpClientHolder
import app.webdownload.BaseWebView
import app.webdownload.InterceptUrlCoroutine
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.Request
import org.json.JSONObject

/**
 * A SoundCloud page's stream request is answered with JSON whose "url" is the track's audio
 * playlist; that playlist goes to the page's sniffing like an intercepted request.
 */
suspend fun UrlUtils.parseAudioInfoSuspend(url: String, webView: BaseWebView) {
    // Only urls with a /stream/ segment are fetched; any other url returns at once.
    if (!url.contains("/stream/")) return
    val body = withContext(Dispatchers.IO) {
        // execute() blocks, hence the IO dispatcher; use closes the response, and a network
        // failure throws out of this function.
        HttpClientHolder.lazyClient.value.newCall(Request.Builder().url(url).build()).execute().use { it.body?.string() }
    } ?: return
    // A body that is not a JSON object throws JSONException, while a missing or empty "url" simply
    // returns.
    val playlist = JSONObject(body).optString("url").takeIf { it.isNotEmpty() } ?: return
    InterceptUrlCoroutine(webView, playlist).invokeSuspend()
}
