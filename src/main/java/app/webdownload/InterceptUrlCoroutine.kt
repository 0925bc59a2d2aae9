/*
 * Handles one URL requested by a tab's page. It first starts the adapter intercept task. If the
 * tab's PageSniffer holds a page cache of a non-adapter type and the URL is not ignored, it gives
 * site extractors the first claim. It then applies the skip lists, reports the host to analytics,
 * normalizes the URL and starts a ParseVideoTask for any candidate the page cache does not hold.
 * Each filter ends processing with an early return, and the code reads the shared VideoUrlFilter
 * and AnalyticsParams lists and locks the page cache's commonCache.
 */
package app.webdownload

import android.os.Bundle
import app.base.UrlUtils
import app.browser.UrlDataCallback
import app.callbacks.TaskInfoSupplier
import app.analytics.AnalyticsParams
import app.detect.ParseVideoTask
import app.detect.VideoUrlFilter
import app.download.parse.FallbackHandlers
import app.history.HistoryItem
import app.intercept.PageSniffer
import app.intercept.ParseResultHandler
import app.media.timeline.AdapterInterceptTask
import app.media.timeline.AdapterParseHelper
import logging.AppLogger
import app.parser.UrlDataAction
import app.sniffer.ParseUrlMessage
import app.tasks.EmptyParseUrlMessage
import app.tracing.UrlTraceMessage
import app.urldata.CommonParseLogMessage
import extractors.BaseExtractor
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * The page cache used throughout is whatever the sniffer holds when invokeSuspend runs, not when
 * the object was created.
 */
class InterceptUrlCoroutine(private val webView: BaseWebView, private val url: String) {
    suspend fun invokeSuspend() {
        val helper: AdapterParseHelper = webView.parseHelper
        // This task starts before any filtering, so it runs even when every later check returns
        // early.
        helper.workScope.launch(block = AdapterInterceptTask(helper, url))
        // The cast fails unless adaptationHolder holds a PageSniffer; BaseWebView puts one there
        // when it is constructed.
        val sniffer = webView.adaptationHolder.value as PageSniffer
        AppLogger.forest.log(UrlTraceMessage(url, 2))
        val currentUrlDataCache = sniffer.urlDataCache
        // With no page cache, nothing beyond the trace log and the intercept task happens.
        if (currentUrlDataCache != null) {
            AppLogger.forest.log(TaskInfoSupplier(currentUrlDataCache, 3))
            if (!UrlUtils.isIgnoredUrl(url) && currentUrlDataCache.isNonAdapterType()) {
                // A matching site extractor takes over the request.
                val iterator = FallbackHandlers.handlers.iterator()
                while (iterator.hasNext()) {
                    // The first extractor whose handlesDownload returns true ends processing, so
                    // no parse task is started for this URL.
                    if ((iterator.next() as BaseExtractor).handlesDownload(
                            currentUrlDataCache,
                            url
                        )
                    ) {
                        return
                    }
                }
                // The log message is built while holding commonCache's lock, the same lock the
                // ".ts" branch below takes.
                synchronized(currentUrlDataCache.commonCache) {
                    AppLogger.forest.log(CommonParseLogMessage(currentUrlDataCache, url))
                }
                AppLogger.forest.log(
                    InterceptLogMessage(
                        1,
                        url,
                        currentUrlDataCache
                    )
                )
                val coroutineScope = sniffer.scope
                val urlDataCallback = UrlDataCallback(currentUrlDataCache, 3)
                val urlDataAction = UrlDataAction(currentUrlDataCache, 2)
                val parseResultHandler = ParseResultHandler(currentUrlDataCache)
                // An exact match in skippedUrls ends processing without the EmptyParseUrlMessage
                // log.
                if (!(VideoUrlFilter.skippedUrls.value as List<*>).contains(url)) {
                    val path = url.split("?").first()
                    for (keyword in VideoUrlFilter.skippedKeywords) {
                        if (path.contains(keyword)) {
                            return
                        }
                    }
                    val pageUrl = currentUrlDataCache.url
                    val site = UrlUtils.getHost(pageUrl)
                    // A null host skips only the analytics step; parsing continues.
                    if (site != null) {
                        val reportedSites = AnalyticsParams.reportedSites
                        // A site is reported once while it remains in reportedSites, and it is
                        // added only when isGoogleVideoUrl matches.
                        if (!(reportedSites.value as List<*>).contains(site)) {
                            if (UrlUtils.isGoogleVideoUrl(url)) {
                                (reportedSites.value as MutableList<Any?>).add(site)
                                val bundle = Bundle()
                                bundle.putString("site", site)
                                AnalyticsParams.logEvent(bundle, "website_google_video_from")
                            }
                        }
                    }
                    if (url.contains(".ts")) {
                        val commonCache = currentUrlDataCache.commonCache
                        synchronized(commonCache) {
                            if (commonCache.items.size != 0) {
                                val itemIterator = commonCache.items.iterator()
                                while (itemIterator.hasNext()) {
                                    val item = itemIterator.next()
                                }
                            }
                        }
                    }
                    // Cut off the byte range so every chunk of a stream maps to the same url.
                    val rangeIndex: Int = url.indexOf("&range=")
                    var candidateUrl = if (rangeIndex != -1) {
                        val substring = url.substring(0, rangeIndex)
                        if (substring.contains("requiressl=yes")) substring else "$substring&requiressl=yes"
                    } else {
                        url
                    }
                    // Matching urls drop their last path segment.
                    if (VideoUrlFilter.trimPattern.matcher(candidateUrl).find()) {
                        // Trace: "a/b/c" splits into three parts; "a" and "/" are appended at
                        // index 0, "b" at index 1, and nothing at index 2, giving "a/b". "a/b/"
                        // also gives "a/b", and a URL with no "/" becomes empty.
                        val list = candidateUrl.split("/")
                        val size = list.size
                        val stringBuilder = StringBuilder()
                        var index = 0
                        for (part in list) {
                            val nextIndex = index + 1
                            if (index < size - 1) {
                                stringBuilder.append(part)
                            }
                            if (index < size - 2) {
                                stringBuilder.append("/")
                            }
                            index = nextIndex
                        }
                        candidateUrl = stringBuilder.toString()
                    }
                    // A candidate the page cache already contains yields null, so no second parse
                    // starts for it.
                    val str = if (currentUrlDataCache.containsUrl(candidateUrl)) {
                        null
                    } else {
                        candidateUrl
                    }
                    if (str != null) {
                        AppLogger.forest.log(
                            ParseUrlMessage(url, str)
                        )
                        // Runs on the sniffer's scope with the IO dispatcher and receives both the
                        // raw URL and the normalized candidate, along with the page URL.
                        coroutineScope.launch(
                            Dispatchers.IO,
                            block = ParseVideoTask(
                                currentUrlDataCache,
                                url,
                                pageUrl,
                                str,
                                coroutineScope,
                                urlDataAction,
                                urlDataCallback,
                                parseResultHandler
                            )
                        )
                        return
                    }
                    // Reached only when the candidate is already in the page cache.
                    AppLogger.forest.log(EmptyParseUrlMessage(2))
                }
            }
        }
    }
}
