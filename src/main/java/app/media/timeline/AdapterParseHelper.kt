/*
 * Ties one WebView to a WebAdapterAssist. The current page's cache is looked up through webView on
 * every access. parseJsResult decodes the script's JSON into that cache and then has the assist
 * resolve it. The setters mark the parse type or start. curUrlDataCache is the assist's own cache,
 * separate from the webView's.
 */
package app.media.timeline

import app.webdownload.BaseWebView
import com.google.gson.Gson
import free.video.downloader.converter.music.web.data.WebMediaModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import parse.load.ParseType
import parse.load.UrlDataCache

/**
 * The page side of detection for one tab: takes the page script's report (ADAPTATION_HOLDER)
 * into the page's UrlDataCache through WebAdapterAssist, and hands intercepted requests to it.
 */
class AdapterParseHelper(val workScope: CoroutineScope, val desktopState: MutableStateFlow<Boolean>) {
    var webView: BaseWebView? = null
    val scope: CoroutineScope get() = workScope
    private val assist = WebAdapterAssist(workScope)

    /** The assist that keeps the page interceptUrl acts on; BrowserWebViewClient points it at each new page. */
    internal val tracker: WebAdapterAssist get() = assist
    var curUrlDataCache: UrlDataCache?
        get() = assist.dataCache
        set(value) { assist.dataCache = value }

    /**
     * Looked up on every access, so it follows page changes; it is null when no webView is set or
     * the page has no cache.
     */
    val currentTask: UrlDataCache? get() = webView?.curUrlDataCache
    val cache: UrlDataCache? get() = currentTask

    /** The page's record that the bridge's extra info and detect start write to. */
    val webRecord: UrlDataCache? get() = currentTask

    suspend fun parseJsResult(msg: String) {
        // Without a current page cache, nothing happens. JSON decoding to null, such as the text
        // "null", also stops here, while malformed JSON throws out of this call.
        val cache = currentTask ?: return
        val model = Gson().fromJson(msg, WebMediaModel::class.java) ?: return
        // The model is written under currentCache's own monitor.
        synchronized(cache.currentCache) { cache.currentCache.mediaModel = model }
        // The cache is marked as parsing before the assist resolves it with the model just stored.
        cache.startParse(true)
        assist.resolveMedia(cache)
    }

    fun interceptUrl(url: String) = assist.interceptUrl(url)

    /** "adapter" marks the page as a site the script or an extractor handles; "common" as sniffed. */
    fun setParseBtnType(type: String, position: String, from: String) {
        val cache = currentTask ?: return
        // Any type other than "adapter" counts as COMMON; position and from don't affect the
        // result.
        cache.setParseType(if (type == "adapter") ParseType.ADAPTER else ParseType.COMMON, true)
    }

    fun onParseStart() {
        currentTask?.startParse(true)
    }

    /** An extractor's start for the page it matched: only that page's record starts. */
    fun onParseStart(url: String) {
        // A start for page A while page B is shown starts nothing.
        currentTask?.takeIf { it.url == url }?.startParse(true)
    }

    fun injectJs(js: String) {
        // The script's return value is discarded; with no webView, nothing runs.
        webView?.evaluateJavascript(js, null)
    }
}
