/*
 * Turns the current page's cached media model into download items and hands them on. parse reads
 * the model from UrlDataCache and picks a branch by parseType; every branch fills one shared set
 * and writes it back to the cache with updateData. The Pinterest and Twitter branches fetch items
 * over the network and emit true on resultEmitter before the fetch and false after it. The hls
 * branch delegates to HlsDownloader, and jpg/mp4 clone each entry directly. finishAll then runs
 * for every parseType, including unrecognized ones, which reach it with an empty set.
 */
package app.media.timeline

import tweet.TweetIds
import app.base.UrlUtils
import app.config.KeyProvider
import app.debug.DebugTrace
import download.DownloadItem
import kotlinx.coroutines.flow.MutableStateFlow as ResultEmitter
import logging.AppLogger
import network.perf.ErrorHandler
import app.parse.helper.processElements
import app.coroutines.HlsDownloader
import app.analytics.AdapterType
import app.analytics.AnalyticsParams
import ui.parse.DeferredLogSupplier
import app.twitter.TwitterParserHolder
import app.web.UrlLogMessage
import app.brasatro.FacebookHdParser
import extractors.VideoIdLogMessage
import app.web.WebPageParser
import app.webview.BrowserType
import free.video.downloader.converter.music.App
import free.video.downloader.converter.music.web.data.WebMediaModel
import kotlinx.coroutines.suspendCancellableCoroutine
import parse.load.UrlDataCache
import java.util.concurrent.CopyOnWriteArraySet
import kotlin.coroutines.resume

class ParseTimeline(val resultEmitter: ResultEmitter<Boolean>?) {
    /**
     * Set only by the Facebook path, to the id of the last entry handed to the HD dialog; it stays
     * null otherwise.
     */
    var videoId: String? = null

    suspend fun parse(urlDataCache: UrlDataCache) {
        val mediaModel = urlDataCache.getCurrentCache().mediaModel?:return
        // Only an empty dataList stops parsing here; a null dataList goes on, and the loops below
        // then find nothing to add.
        if (null != mediaModel.dataList && mediaModel.dataList!!.size == 0) {
            return
        }
        // The set drops duplicate items. It is also passed to the Facebook dialog posted to the
        // main handler, so it may be read after parse has returned.
        val cacheList = CopyOnWriteArraySet<DownloadItem>()
        AppLogger.log(DeferredLogSupplier(mediaModel, 3))
        val originalFromUrl = UrlUtils.getOriginalUrl(mediaModel.fromUrl)
        val defaultRefer = ErrorHandler.message("timeline==", originalFromUrl)
        when (mediaModel.parseType) {
            "pinterest" -> {
                var url = mediaModel.dataList?.firstOrNull()?.sourceUrl
                if (UrlUtils.isPinterestUrl(url)) {
                    resultEmitter?.emit(true)
                    finishPinterest(urlDataCache, cacheList, mediaModel, defaultRefer, url)
                } else {
                    // At this point the set is still empty, so the cache is updated with no items.
                    finishCommon(urlDataCache, cacheList, mediaModel)
                }
            }
            "tw" -> {
                var url = mediaModel.dataList?.firstOrNull()?.sourceUrl
                if (UrlUtils.isTwitterUrl(url)) {
                    resultEmitter?.emit(true)
                    finishTwitter(urlDataCache, cacheList, mediaModel, defaultRefer, url)
                } else {
                    finishCommon(urlDataCache, cacheList, mediaModel)
                }
            }
            "hls" -> {
                HlsDownloader.parseHls(mediaModel, cacheList, defaultRefer, false)
                urlDataCache.getCurrentCache().updateData(cacheList, mediaModel.showDialog)
            }
            "jpg", "mp4" -> {
                mediaModel.dataList?.forEach {
                    val info = it
                    // The second argument is 2 for jpg and 1 for mp4.
                    val newItem =
                        info.clone2ParseInfo(
                            true,
                            if (mediaModel.parseType == "jpg") 2 else 1
                        )
                    newItem.referer = defaultRefer
                    newItem.selected = false
                    cacheList.add(newItem)
                    AnalyticsParams.put(newItem.referer, newItem.url)

                    if (mediaModel.fromType == "facebook") {
                        val sourceUrl = info.sourceUrl
                        // Entries without a sourceUrl or videoId skip the Facebook step but stay
                        // in cacheList.
                        if (null == sourceUrl) {
                            return@forEach
                        }
                        val id = info.videoId ?: return@forEach
                        val thumbnailUrl = info.thumbnailUrl
                        val decodeUrl = newItem.referer
                        AppLogger.log(VideoIdLogMessage(id, 2))
                        // Marks the cache as still parsing before the dialog work is queued.
                        urlDataCache.getCurrentCache().setParsing()
                        videoId = id
                        (App.instance?.handler?:return@forEach).post(Runnable {
                            FacebookHdParser.showTimeoutDialog(
                                id,
                                sourceUrl,
                                thumbnailUrl,
                                urlDataCache, this, cacheList, decodeUrl
                            )
                        })
                    }
                }

                urlDataCache.getCurrentCache().updateData(
                    cacheList,
                    mediaModel.showDialog
                )
            }
        }

        finishAll(urlDataCache, cacheList)
    }

    private suspend fun finishPinterest(
        urlDataCache: UrlDataCache,
        cacheList: CopyOnWriteArraySet<DownloadItem>,
        mediaModel: WebMediaModel,
        defaultRefer: String?,
        sourceUrl: String?
    ) {
        // Wait for the page parser to deliver its items
        val list = suspendCancellableCoroutine<List<DownloadItem>?> { continuation ->
            WebPageParser.parse({}, { continuation.resume(it) }, BrowserType.BROWSER, sourceUrl)
        }

        // Emitted whether or not items came back, which ends the true emitted in parse.
        resultEmitter?.emit(false)

        // A null or empty list leaves the set as it was, and no analytics entry is recorded.
        if (!list.isNullOrEmpty()) {
            cacheList.addAll(list)
            AnalyticsParams.put(defaultRefer, sourceUrl)
        }

        finishCommon(urlDataCache, cacheList, mediaModel)
    }

    private suspend fun finishTwitter(
        urlDataCache: UrlDataCache,
        cacheList: CopyOnWriteArraySet<DownloadItem>,
        mediaModel: WebMediaModel,
        defaultRefer: String?,
        sourceUrl: String?
    ) {
        val key = KeyProvider.getKey()
        // sourceUrl is the first entry's url that passed isTwitterUrl in parse.
        val response = TweetIds.request(sourceUrl!!, key)
        val decodeUrl = sourceUrl

        resultEmitter?.emit(false)

        // Only response code 2000 is parsed. Any other code leaves the set unchanged, and
        // finishCommon still runs.
        if (response.code == 2000) {
            AppLogger.tag("LINK::")
            AppLogger.log(UrlLogMessage(sourceUrl, 2))
            val list = TwitterParserHolder.parser.value.parse(response, sourceUrl)
            if (list.isNotEmpty()) {
                cacheList.addAll(list)
                AnalyticsParams.put(defaultRefer, decodeUrl)
            }
        }

        finishCommon(urlDataCache, cacheList, mediaModel)
    }

    private fun finishCommon(
        urlDataCache: UrlDataCache,
        cacheList: CopyOnWriteArraySet<DownloadItem>,
        mediaModel: WebMediaModel
    ) {
        // Every item in the set, including any added before this call, gets this configName.
        cacheList.forEach {
            it.configName = "dialog_common"
        }

        urlDataCache.getCurrentCache().updateData(
            cacheList,
            mediaModel.showDialog
        )
    }

    private suspend fun finishAll(
        urlDataCache: UrlDataCache,
        cacheList: CopyOnWriteArraySet<DownloadItem>
    ) {
        // The trace is recorded only when at least one item was produced.
        if (cacheList.isNotEmpty()) {
            DebugTrace.record(AdapterType.TIMELINE, urlDataCache.getReporter().url)
        }

        // Dispatch runs even when the set is empty.
        val processParseItem = ParseItemDispatcher(urlDataCache)
        cacheList.processElements(processParseItem)
    }
}
