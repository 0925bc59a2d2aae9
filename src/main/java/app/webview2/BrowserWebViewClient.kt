/*
 * Keeps a per-URL parse cache in step with page navigation, reports browsing statistics, and
 * passes network requests on to media sniffing. doUpdateVisitedHistory does most of the work: it
 * turns the current URL into a cache key, deactivates the previous cache, then reuses or creates
 * the UrlDataCache for that key. It then hands the active cache to the parse helper, the sniffer
 * and the listener. shouldInterceptRequest skips static assets and posts the remaining requests to
 * the main handler, and onPageStarted injects an adaptation script. All shared state lives on the
 * webView passed to the base class: urlCache, curUrlDataCache and webViewChangeListener.
 */
package app.webview2

import analytics.SiteStats
import android.content.Context
import android.graphics.Bitmap
import android.os.Build
import android.os.Bundle
import android.os.LocaleList
import android.webkit.RenderProcessGoneDetail
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import androidx.core.os.LocaleListCompat
import app.media2.MediaParser
import app.base.EventAgent
import app.base.UrlUtils
import app.intercept.PageSniffer
import app.webdownload.BaseWebView
import app.webdownload.CheckUrlCallback
import app.webdownload.DownloadAddedCallback
import app.webdownload.DownloadStateCallback
import app.webdownload.DownloadStoppedCallback
import extractors.DataKeyCache
import extractors.YoutubeApi
import extractors.YoutubeExtractor
import free.video.downloader.converter.music.App
import intercept.InterceptRunnable
import java.util.regex.Pattern
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import logging.AppLogger as AppLog
import app.media2.ParseRetryCallback.FeedbackCallback as SilentCallback
import okhttp3.FormBody
import org.json.JSONObject
import parse.load.CacheStatus
import parse.load.ParseState
import parse.load.ParseType
import parse.load.UrlDataCache
import prefs.PrefsUtils as Prefs
import web.browser.BaseWebViewClient
import web.browser.ScriptLoader

class BrowserWebViewClient(context: Context, webView: BaseWebView) :
    BaseWebViewClient(context, webView) {

    /**
     * The cache is rebuilt only when the change is a reload, when the page is the TikTok For You
     * feed, or when the normalised key differs from the active cache's pageTitle. Otherwise this
     * only updates visit statistics, notifies the listener and saves the URL.
     */
    override fun doUpdateVisitedHistory(view: WebView?, url: String?, isReload: Boolean) {
        super.doUpdateVisitedHistory(view, url, isReload)
        AppLog.log { "doUpdateVisitedHistory, isReload: $isReload" }
        val sites = SiteStats.sites
        // add returns true only for a URL not seen before, so browse_pages fires once per distinct
        // URL and carries the running count. For example, the third distinct URL sends site="3".
        if (!url.isNullOrEmpty() && SiteStats.visitedPages.value.add(url)) {
            val size = SiteStats.visitedPages.value.size
            Bundle().apply {
                putString("site", "$size")
            }.let {
                SiteStats.sendBundle(it, "browse_pages")
            }
        }
        // The listener is notified on every history update, even when the active cache is kept.
        webView.webViewChangeListener?.onPageStarted(webView)
        val currentUrl = webView.getUrl()
        AppLog.log { "doUpdateVisitedHistory, currentUrl: $currentUrl" }
        // 去掉 URL 中的时间戳参数（google 的 #fpstate 页面保留锚点），作为缓存 key
        val currentRepUrl: String? =
            if (currentUrl != null && currentUrl.contains("google") && currentUrl.contains("#fpstate")) {
                // Removes a 10- or 13-digit number starting with 16 or 17, together with a
                // preceding "&name=" if there is one. For example, "...&t=1700000000000&q=a"
                // becomes "...&q=a". The fragment is left in place here, so Google #fpstate pages
                // with different fragments get different keys.
                val pattern = Pattern.compile("(&\\w*=)?\\b(16\\d{11}\\b|17\\d{11}\\b|16\\d{8}\\b|17\\d{8}\\b)")
                pattern.matcher(currentUrl).replaceAll("")
            } else if (currentUrl != null) {
                // Works like the Google branch but also drops everything from the first "#", so
                // "a.com/p#x" and "a.com/p" map to the same cache key.
                val pattern = Pattern.compile("(&\\w*=)?\\b(16\\d{11}\\b|17\\d{11}\\b|16\\d{8}\\b|17\\d{8}\\b)|(#.*)")
                pattern.matcher(currentUrl).replaceAll("")
            } else {
                null
            }
        // Read before curUrlDataCache is replaced below, so it still names the page being left;
        // the YouTube branch uses it.
        val previousUrl: String? = webView.curUrlDataCache?.url
        val latestUrl = webView.getUrl()
        val isTikTokForYou: Boolean = latestUrl?.startsWith("https://www.tiktok.com/foryou") == true
                || latestUrl?.startsWith("http://www.tiktok.com/foryou") == true
        // A cache in adapter unite mode is never treated as a repeat, so navigating while it is
        // active always re-enters the rebuild block.
        val isRepeatPage: Boolean = currentRepUrl == webView.curUrlDataCache?.pageTitle
                && webView.curUrlDataCache?.isAdapterUniteMode() != true
        if (currentRepUrl != null && (isReload || isTikTokForYou || !isRepeatPage)) {
            AppLog.log { "onPageUpdate updateUrlCache: $webView, $currentRepUrl, $isReload, $isTikTokForYou" }
            // 统计页面
            val curHost = UrlUtils.extractDomain(currentRepUrl)
            // action_web_view fires only the first time a host is put into sites; later visits to
            // that host send nothing.
            if (sites[curHost] == null) {
                sites[curHost] = "1"
                Bundle().apply {
                    putString("site", curHost)
                }.let {
                    SiteStats.sendBundle(it, "action_web_view")
                }
            }
            val preHost: String? = UrlUtils.extractDomain(webView.curUrlDataCache?.url)
            val curPageHost: String? = UrlUtils.extractDomain(currentUrl)
            // The callbacks built below share this box before the new cache exists. Assigning
            // element afterwards lets them reach the cache they belong to.
            val urlKeyValue: Ref.ObjectRef<UrlDataCache?> = Ref.ObjectRef()
            urlKeyValue.element = webView.urlCache.get(currentRepUrl)
            val curUrlDataCache = webView.curUrlDataCache
            // Runs only when the outgoing cache started parsing in common mode and ended with
            // empty cacheData.
            if (curUrlDataCache?.isStartParsed == true && curUrlDataCache?.isCommonMode == true && curUrlDataCache?.cacheData?.isEmpty() == true) {
                val url = curUrlDataCache?.url
                if (!url.isNullOrEmpty()) {
                    val key = UrlUtils.extractDomain(url)
                    // Nothing is reported when extractDomain yields null or returns the URL
                    // itself.
                    if (key != null && key != url) {
                        // The contains-then-add check reports each host at most once while
                        // reportedHosts holds it.
                        if (!SiteStats.reportedHosts.value.contains(key)) {
                            SiteStats.reportedHosts.value.add(key)
                            // Google URLs are sent only with #fpstate, Bing only with both
                            // "videos" and "view=detail", and DuckDuckGo only with both
                            // "iax=videos" and "iai=https". URLs from any other host are sent
                            // unconditionally.
                            var needUpdate =
                                if (key.contains("google")) {
                                    if (!url.contains("#fpstate")) null else url
                                } else if (key.contains("bing")) {
                                    if (!url.contains("videos") || !url.contains("view=detail")) null else url
                                } else if (key.contains("duckduckgo") && (!url.contains("iax=videos") || !url.contains(
                                        "iai=https"
                                    ))
                                ) null
                                else url

                            // The country of the first default locale fills two fields, falling
                            // back to the text "null" when there is none. The post is enqueued
                            // asynchronously and its response goes to SilentCallback.
                            needUpdate?.let {
                                val request = FormBody.Builder()
                                    .add("entry.409352177", "1.83.1")
                                    .add(
                                        "entry.635445584",
                                        LocaleListCompat.wrap(LocaleList.getDefault()).get(0)?.country ?: "null"
                                    )
                                    .add(
                                        "entry.1962434360",
                                        LocaleListCompat.wrap(LocaleList.getDefault()).get(0)?.country ?: "null"
                                    )
                                    .add("entry.1991612081", it)
                                    .add("entry.1304900055", "free.video.downloader.converter.music")
                                    .build()
                                MediaParser.formService().postFeedback(
                                    "https://docs.google.com/forms/d/e/YOUR_FORM_ID/formResponse",
                                    request
                                ).enqueue(SilentCallback())
                            }
                        }
                    }
                }
            }
            // The outgoing cache is deactivated under its own monitor. If the new key maps to this
            // same cache, it is switched back on below.
            webView.curUrlDataCache?.let { previousCache ->
                synchronized(previousCache) {
                    AppLog.log { "previousUrlCache: ${previousCache.url}" }
                    previousCache.isActive = false
                }
            }
            val urlDataCache = urlKeyValue.element
            // A cache is reused only on a non-reload visit. A reload, or a key with no cache,
            // builds a fresh UrlDataCache that replaces any entry for the key.
            if (!isReload && urlDataCache != null) {
                // Clears every parse flag, both result lists and the parse session so the reused
                // cache parses again from scratch. The session is locked inside the cache lock.
                synchronized(urlDataCache) {
                    AppLog.log { "currentUrlCache: ${urlDataCache.url}, ${urlDataCache.hashCode()}" }
                    urlDataCache.isActive = true
                    urlDataCache.parseState = ParseState.NONE
                    urlDataCache.parseNeedUpdate = true
                    urlDataCache.parseFinished = false
                    urlDataCache.cacheStatus = CacheStatus.NONE
                    urlDataCache.mediaResults.reset()
                    urlDataCache.pendingResults.reset()
                    val parseSession = urlDataCache.parseSession
                    synchronized(parseSession) {
                        parseSession.type = ParseType.NONE
                        parseSession.queue.clear()
                        parseSession.count = 0
                        parseSession.results.clear()
                        parseSession.current = null
                    }
                    // Every meta field is overwritten with the same fixed string.
                    val metaInfo = urlDataCache.metaInfo()
                    metaInfo.author = "examplesoft"
                    metaInfo.title = "examplesoft"
                    metaInfo.description = "examplesoft"
                    metaInfo.thumbnail = "examplesoft"
                    metaInfo.duration = "examplesoft"
                    metaInfo.quality = "examplesoft"
                    metaInfo.format = "examplesoft"
                    metaInfo.extra = "examplesoft"
                    metaInfo.source = "examplesoft"
                }
            } else {
                val addCallback = DownloadAddedCallback(urlKeyValue as Ref.ObjectRef<Any?>, webView)
                val stopCallback = DownloadStoppedCallback(urlKeyValue as Ref.ObjectRef<Any?>, webView)
                val resetCallback = DownloadStateCallback(urlKeyValue as Ref.ObjectRef<Any?>, webView)

                // currentUrl!! cannot fail here, because currentRepUrl is non-null only when
                // currentUrl is non-null.
                val dataCache = UrlDataCache(
                    webView,
                    currentRepUrl,
                    currentUrl!!,
                    addCallback,
                    stopCallback,
                    resetCallback
                )
                urlKeyValue.element = dataCache
                webView.urlCache.put(currentRepUrl, dataCache)
            }

            // takeIf passes only a true result, so parseNeedUpdate is cleared just for URLs that
            // isNeedUpdate flags.
            UrlUtils.isNeedUpdate(currentUrl)
                .takeIf {
                    it
                }?.let {
                    synchronized(urlKeyValue.element!!) {
                        urlKeyValue.element!!.parseNeedUpdate = false
                    }
                }

            // element is non-null here: either the reused cache or the one assigned just above.
            webView.curUrlDataCache = urlKeyValue.element!!
            // urlHandler持有cache变量引用，因此在cache变动处都需要更新handler
            webView.parseHelper.tracker.dataCache = null
            // These must follow the assignment of curUrlDataCache; the tracker's cache is cleared
            // first.
            webView.parseHelper.curUrlDataCache = webView.curUrlDataCache!!
            (webView.adaptationHolder.value as PageSniffer).cache = webView.curUrlDataCache!!
            webView.webViewChangeListener?.onUrlDataUpdated(webView.curUrlDataCache!!)
            // Each rebuild is logged to the recent list with its reload flag.
            webView.addRecentUrl("reload=$isReload, ${webView.curUrlDataCache!!.url}")
            // On a same-host, non-reload navigation, the page script checkUrlChanged gets the host
            // and URL. JSONObject.quote turns them into escaped JS string literals, and a null
            // becomes the text "null" through the string template.
            if (!isReload && preHost == curPageHost) {
                AppLog.log { "doUpdateVisitedHistory, call checkUrl" }
                webView.evaluateJavascript(
                    "javascript:checkUrlChanged(${JSONObject.quote("$curPageHost")},${JSONObject.quote("$currentUrl")})",
                    CheckUrlCallback()
                )
            }
            // 50%概率触发插屏广告
            if (!isReload
                && (Math.random() > 0.5)
                && curPageHost != null && (UrlUtils.patternC.matcher(curPageHost)
                    .find() ||
                    UrlUtils.patternD.matcher(curPageHost).find() ||
                    UrlUtils.patternE.matcher(curPageHost).find() ||
                    UrlUtils.patternF.matcher(curPageHost)
                        .find() ||
                    UrlUtils.patternG.matcher(curPageHost)
                        .find())
            ) {
                // Reached only on non-reload navigations whose host matches one of patterns C to
                // G, and only when the random draw passes.
                EventAgent.sendEvent("a1_6_web_loading_interstitial_show", Bundle())
                webView.webViewChangeListener?.onPageReset()
            }
            // youtube视频处理
            if (preHost != curPageHost && preHost?.contains("youtube.com") == true) {
                // Runs when leaving a youtube.com host for another host. The video id comes from
                // the page being left, and its entries go to the cache that is now active.
                val curCache = urlKeyValue.element!!
                if (!previousUrl.isNullOrEmpty() && YoutubeExtractor.isSupportedUrl(previousUrl)) {
                    val videoId = YoutubeExtractor.extractVideoId(previousUrl)
                    if (videoId != null) {
                        // The download-link request runs on the IO dispatcher, so the network wait
                        // stays off the main thread.
                        MainScope().launch(Dispatchers.IO) {
                            AppLog.log { "YoutubeExtractor, videoId: $videoId, ${Thread.currentThread().name}" }
                            var api: YoutubeApi? = null
                            try {
                                api = YoutubeApi.getOrCreateInstance(videoId)
                                val dataKeyCache = DataKeyCache(curCache)
                                AppLog.log { "YoutubeExtractor, getDownloadLink, start: ${dataKeyCache.cacheUrl}" }
                                val downloadLink = api.getDownloadLink().awaitResult()
                                val entries = YoutubeExtractor.toEntries(
                                    dataKeyCache = dataKeyCache,
                                    voodooSource = downloadLink
                                )

                                // Returning early on an empty list still runs the finally block,
                                // so api is cleared on every path.
                                if (entries.isEmpty()) {
                                    AppLog.log { "YoutubeExtractor, getDownloadLink, empty: ${dataKeyCache.cacheUrl}" }
                                    return@launch
                                }
                                AppLog.log { "YoutubeExtractor, getDownloadLink, onReceivedEntries: ${dataKeyCache.cacheUrl}" }
                                curCache.onReceivedEntries(dataKeyCache, entries)
                            } catch (e: Exception) {
                                AppLog.log { "YoutubeExtractor, Exception: ${e.stackTraceToString()}" }
                            } finally {
                                AppLog.log { "YoutubeExtractor, getDownloadLink, clear: $videoId" }
                                api?.clear()
                            }
                        }
                    }
                }
            }
        }
        // Runs on every history update, not only rebuilds, and saves only URLs starting with
        // "http".
        if (url != null && url.startsWith("http")) {
            App.instance?.let {
                Prefs.putString(
                    it,
                    "previous_url",
                    url
                )
            }
        }
    }

    /**
     * The listener is told only when url is non-null.
     */
    override fun onPageFinished(view: WebView?, url: String?) {
        super.onPageFinished(view, url)
        url?.let {
            webView.webViewChangeListener?.onPageFinished(webView, it)
        }
        AppLog.log { "onPageFinished: $url" }
    }

    /**
     * The adaptation script is evaluated on every page start whenever ScriptLoader returns text;
     * RenderView receives its result.
     */
    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
        super.onPageStarted(view, url, favicon)
        AppLog.log { "onPageStarted: $url" }
        webView.webViewChangeListener?.onPageFaviconReceived(webView, url, favicon)
        view?.apply {
            val callback = RenderView()
            val script: String? = ScriptLoader.loadScript("adaptation_synerix.js")
            if (script != null) {
                this.evaluateJavascript(script, callback)
            }
        }
    }

    /**
     * didCrash is read only on API 26 and above because RenderProcessGoneDetail offers it from O.
     * The listener is told before the loss is reported as handled.
     */
    override fun onRenderProcessGone(view: WebView?, detail: RenderProcessGoneDetail?): Boolean {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            AppLog.log { "onRenderProcessGone: ${detail?.didCrash()}" }
        }
        webView.webViewChangeListener?.onLabelChanged(webView)
        return true // 返回 true 表示我们已处理，阻止应用崩溃
    }

    /**
     * A response from the base client wins. Otherwise this always returns null, so the WebView
     * loads the request itself and interception happens only as a side effect.
     */
    override fun shouldInterceptRequest(
        view: WebView?,
        request: WebResourceRequest?
    ): WebResourceResponse? {
        val originResponse = super.shouldInterceptRequest(view, request)
        if (originResponse != null) return originResponse
        val url = request?.url?.toString()
        if (view == null || view is BaseWebView) {
            url?.let {
                if (!url.contains("blob:", ignoreCase = true)
                    && !url.contains(".jpg", ignoreCase = true)
                    && !url.contains(".jpeg", ignoreCase = true)
                    && !url.contains(".png", ignoreCase = true)
                    && !url.contains(".js", ignoreCase = true)
                    && !url.contains(".css", ignoreCase = true)
                    && !url.contains(".webp", ignoreCase = true)
                    && !url.contains(".svg", ignoreCase = true)
                    && !url.contains(".gif", ignoreCase = true)
                    && !url.contains(".ttf", ignoreCase = true)
                    && !url.contains(".ico", ignoreCase = true)
                    && !url.contains(".woff", ignoreCase = true)
                    && !url.contains(".json", ignoreCase = true)
                    && !url.contains(".svg", ignoreCase = true)
                    && !url.contains(".eot", ignoreCase = true)
                    && !url.contains(".srt", ignoreCase = true)
                    && !url.contains(".vtt", ignoreCase = true)
                    && !url.contains("/js/", ignoreCase = true)
                    && !UrlUtils.isBlocked(url)
                ) {
                    // The request is moved onto the main thread through mainHandler, since this
                    // callback runs off it.
                    App.instance
                        ?.mainHandler
                        ?.post(InterceptRunnable(2, view, request))
                }
            }
        }
        // Runs for every request, filtered or not. Audio info is parsed from the request URL only
        // while the current page URL contains "soundcloud", and errors are logged and dropped.
        request?.url?.toString()?.let { requestUrl ->
            App.instance?.getLazyComponent()?.launch {
                try {
                    AppLog.log { "pageLastUrl: $requestUrl ${webView.getCurPageUrl()}" }
                    if (webView.getCurPageUrl().contains("soundcloud")) {
                        UrlUtils.parseAudioInfoSuspend(requestUrl, webView)
                    }
                } catch (e: Exception) {
                    AppLog.log { "pageLastUrl: ${e.stackTraceToString()}" }
                }
            }
        }
        return null
    }

    /**
     * The listener is asked only when the base client returns false, because || short-circuits.
     */
    override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
        return (super.shouldOverrideUrlLoading(view, url) || webView.webViewChangeListener?.shouldOverrideUrlLoading(webView, url) == true)
    }

    /**
     * This overload asks the listener's shouldInterceptRequest, not its shouldOverrideUrlLoading,
     * and only after the base client returns false.
     */
    override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
        AppLog.log { "shouldOverrideUrlLoading, ${request?.url}" }
        return (super.shouldOverrideUrlLoading(
            view,
            request
        ) || webView.webViewChangeListener?.shouldInterceptRequest(webView, request) == true)
    }
}
