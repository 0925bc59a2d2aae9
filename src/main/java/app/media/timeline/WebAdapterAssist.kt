/*
 * Turns a cached page's media model into download items. resolveMedia must run first: it stores
 * the cache, fills a set by parseType, publishes it with updateData and hands it to
 * processElements. For "json" it only raises useJsonParse. interceptUrl then waits for a URL
 * matching the model's regex, clears the flag and runs the filled-in script in the WebView.
 */
package app.media.timeline

import app.analytics.AdapterType
import app.analytics.AnalyticsParams
import app.base.EventAgent
import app.base.UrlUtils
import app.callbacks.CreateMessageSupplier
import app.callbacks.DestroyMessageSupplier
import app.callbacks.MixedTaskSupplier
import app.callbacks.NewIntentMessageSupplier
import app.callbacks.RetryLogSupplier
import app.coroutines.HlsDownloader
import app.debug.DebugTrace
import app.debug.replacePlaceholder
import download.DownloadItem
import app.download.parse.FallbackHandlers
import logging.AppLogger
import app.parse.helper.processElements
import app.player.gesture.LabelSupplier
import web.browser.ScriptLoader
import parse.load.UrlDataCache
import extractors.QualityUrlMessage
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.util.concurrent.CopyOnWriteArraySet
import java.util.regex.Pattern

internal class WebAdapterAssist(private val scope: CoroutineScope) {

    /**
     * Set by resolveMedia; interceptUrl returns early while it is null.
     */
    var dataCache: UrlDataCache? = null

    suspend fun resolveMedia(cache: UrlDataCache) {
        dataCache = cache
        val mediaModel = cache.currentCache.mediaModel ?: return
        var dataSource = mediaModel.dataSource
        // An empty dataSource becomes "single==" joined with UrlUtils.toSingleKey of fromUrl, so
        // every item below gets a non-empty source.
        if (dataSource.isEmpty()) dataSource = "single==" + UrlUtils.toSingleKey(mediaModel.fromUrl)
        val result = CopyOnWriteArraySet<DownloadItem>()
        AppLogger.forest.log(MixedTaskSupplier(mediaModel, 6))
        when (mediaModel.parseType) {
            "img", "mp4" -> {
                val videoList = mediaModel.dataList?.map {
                    it.clone2ParseInfo().apply {
                        this.dataSource = dataSource
                        // Only img items get displayType 2 and the dialog_common config.
                        if (mediaModel.parseType == "img") {
                            displayType = 2
                            configName = "dialog_common"
                        }
                        AnalyticsParams.put(this.dataSource, this.key)
                    }
                } ?: emptyList()
                val audioList = mediaModel.audioList?.map {
                    it.clone2ParseInfo().apply {
                        this.dataSource = dataSource
                    }
                } ?: emptyList()
                if (videoList.size != 0 || audioList.size != 0) {
                    // Every video shares the first audio item as its track, or null if there is
                    // none. For example, 2 videos and 1 audio give 2 results.
                    videoList.forEach { it.audioTrack = audioList.getOrNull(0) }
                    result.addAll(videoList)
                    // Audio becomes the result only without video; 0 videos and 1 audio give one
                    // audio result.
                    if (result.isEmpty()) result.addAll(audioList)
                    if (result.isNotEmpty()) {
                        cache.reporter.also { rep ->
                            val url = rep.url
                            // Records each reporter URL once; repeated resolves of the same URL
                            // skip DebugTrace.
                            if (url != rep.lastUnusedUrl) {
                                rep.lastUnusedUrl = url
                                DebugTrace.record(AdapterType.ADAPTER, url)
                            }
                        }
                    }
                }
                cache.currentCache.updateData(result, mediaModel.showDialog)
            }
            // The media is resolved later by the page's own script, see interceptUrl
            "json" -> cache.currentCache.let { current -> synchronized(current) { current.useJsonParse = true } }
            "hls" -> {
                // Only a non-null empty dataList returns, which also skips setting parseJob. A
                // null list still reaches parseHls.
                if (mediaModel.dataList?.size == 0) return
                HlsDownloader.parseHls(mediaModel, result, dataSource, true)
                if (result.isNotEmpty()) {
                    cache.reporter.also { rep ->
                        val url = rep.url
                        if (url != rep.lastUnusedUrl) {
                            rep.lastUnusedUrl = url
                            DebugTrace.record(AdapterType.ADAPTER, url)
                        }
                    }
                } else {
                    // If HLS parsing yields nothing, the alternative list is cloned in with the
                    // same dataSource.
                    mediaModel.alternativeList?.forEach { result.add(it.clone2ParseInfo().apply { this.dataSource = dataSource }) }
                }
                cache.currentCache.updateData(result, mediaModel.showDialog)
            }
        }
        // For json or an unlisted parseType the set is empty here.
        cache.currentCache.parseJob = result.processElements(ParseItemDispatcher(cache))
    }

    fun interceptUrl(url: String) {
        AppLogger.forest.log(QualityUrlMessage(url, 2))
        val cache = dataCache ?: return
        AppLogger.forest.log(RetryLogSupplier(cache.url, 2))
        val realCache = dataCache ?: return
        val urlDataCache = realCache.currentCache
        // Stop as soon as a registered handler takes this URL
        if (UrlUtils.isSkippableUrl(url) || FallbackHandlers.handlers.any { it.handlesDownload(realCache, url) }) return
        // Only json-resolved pages pass, and only until the flag is cleared below.
        if (!synchronized(urlDataCache) { urlDataCache.useJsonParse }) return
        val mediaModel = urlDataCache.mediaModel ?: return
        val webNativeParseData = mediaModel.webNativeParseData ?: return
        val p = Pattern.compile(webNativeParseData.urlRegStr)
        runCatching {
            val m = p.matcher(url)
            // find matches anywhere in the URL. This return exits interceptUrl itself because
            // runCatching is inline.
            if (!m.find()) {
                AppLogger.forest.log(DestroyMessageSupplier(6))
                return
            }
            // Later calls that read the cleared flag stop above. A missing jsName or empty script
            // is then not retried for later URLs.
            synchronized(urlDataCache) { urlDataCache.useJsonParse = false }
            // evaluateJavascript must run on the UI thread. Exceptions inside this coroutine
            // escape runCatching, which has already returned.
            scope.launch(Dispatchers.Main) {
                val webView = realCache.webView
                val jsFileName = mediaModel.jsName
                if (jsFileName == null) {
                    AppLogger.forest.log(CreateMessageSupplier(5))
                    return@launch
                }
                var js = ScriptLoader.loadScript(jsFileName) ?: ""
                if (js.isEmpty()) {
                    AppLogger.forest.log(LabelSupplier(2))
                    return@launch
                }
                webNativeParseData.placeHolderArray?.forEach { map ->
                    map.entries.forEach { (k, v) ->
                        val realV = if (v == "websiteurl") url else v
                        js = js.replacePlaceholder(k, realV)
                    }
                }
                AppLogger.forest.log(NewIntentMessageSupplier(5))
                webView?.evaluateJavascript(js, null)
            }
        }.onFailure { EventAgent.handleCrash(it, null) }
    }
}
