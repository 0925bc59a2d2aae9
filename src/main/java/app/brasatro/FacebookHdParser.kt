/*
 * Builds one off-screen WebView and parse client per video, runs the parse on the client's
 * executor, and reports back through a callback that updates the shared cache and the page's list.
 */
package app.brasatro

import android.annotation.SuppressLint
import android.webkit.WebView
import app.media.timeline.ParseTimeline
import com.synerix.android.ump.fb.hd.FbHDParseClient
import com.synerix.android.ump.fb.hd.HdParseTask
import com.synerix.android.ump.fb.hd.HdWebViewClient
import download.DownloadItem
import free.video.downloader.converter.music.App
import parse.load.UrlDataCache
import java.util.concurrent.CountDownLatch

/**
 * The HD parse of a Facebook video found on a feed (the timeline marks the page's cache as parsing
 * first): the video's page loads off screen, HdParseTask reads its streams, and the item found is
 * added to the page's results with the feed's thumbnail and referer. The cache is loaded again
 * either way.
 */
object FacebookHdParser {
    @SuppressLint("SetJavaScriptEnabled")
    @JvmStatic
    fun showTimeoutDialog(
        videoId: String,
        sourceUrl: String,
        thumbnailUrl: String?,
        urlDataCache: UrlDataCache,
        timeline: ParseTimeline,
        cacheList: MutableCollection<DownloadItem>,
        decodeUrl: String?,
    ) {
        val cache = urlDataCache.getCurrentCache()
        // With no application there is no context for a WebView, so the cache is marked loaded at
        // once and nothing is parsed.
        val app = App.instance ?: return cache.setLoaded()
        val client = FbHDParseClient()
        val webView = WebView(app)
        webView.settings.javaScriptEnabled = true
        webView.addJavascriptInterface(client.JSWebContent(), "jswc")
        webView.webViewClient = HdWebViewClient(client)
        // The client gets its WebView, latch and start time before loadUrl, so it is fully set up
        // when the page's first callbacks arrive.
        client.webView = webView
        client.contentLatch = CountDownLatch(1)
        client.startTime = System.currentTimeMillis()
        webView.loadUrl(sourceUrl)
        // Only a successful parse with an item adds it, with the feed's thumbnail and referer
        // replacing the item's own; setLoaded runs either way, and the WebView is destroyed
        // through the app's handler, or not at all when that handler is null.
        val onParsed = { ok: Boolean, item: DownloadItem? ->
            if (ok && item != null) {
                item.thumbnailUrl = thumbnailUrl
                item.referer = decodeUrl
                cacheList.add(item)
                cache.addParseInfo(item, true)
            }
            cache.setLoaded()
            app.handler?.post { webView.destroy() }
            Unit
        }
        client.executor.execute(HdParseTask(client, sourceUrl, videoId, ParseResultCallback(onParsed, ParseConfig(), sourceUrl)))
        // One client per video: its pool ends once this parse has run.
        client.executor.shutdown()
    }
}
