package app.webdownload

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.util.LruCache
import app.download.ui2.DownloadInfoView
import app.holder.VideoPlayerView
import app.intercept.PageSniffer
import web.jsbridge.WebJsBridge
import app.media.timeline.AdapterParseHelper
import app.webview.WebViewConfigurator
import parse.load.UrlDataCache
import app.base.BrowserWebView as CustomWebView
import app.webclient.BrowserChromeClient
import app.webview2.BrowserWebViewClient
import com.synerix.android.adblock.client.AdBlockClient
import free.video.downloader.converter.music.App
import free.video.downloader.converter.music.data.LabelData
import free.video.downloader.converter.music.web.webview.WebViewGroup
import java.util.LinkedList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * Lint's ViewConstructor check is suppressed because the constructor takes arguments beyond
 * Context.
 */
@SuppressLint("ViewConstructor")
class BaseWebView(
    context: Context, 
    private val workScope: CoroutineScope, 
    val labelData: LabelData, 
    private val desktopState: MutableStateFlow<Boolean>
) : CustomWebView(context) {
    
    /**
     * Read once from the "common_sp" preference "key_desktop". It falls back to false when
     * App.instance is null.
     */
    var desktopMode = App.instance?.getSharedPreferences("common_sp", 0)?.getBoolean("key_desktop", false) ?: false
    private val chromeClient: BrowserChromeClient
    var curUrlDataCache: UrlDataCache? = null
    var webViewEventHandler: DownloadInfoView? = null
    private val recentUrls = LinkedList<String>()
    /**
     * A capacity of 1 keeps at most one entry.
     */
    val urlCache = LruCache<String, UrlDataCache>(1)
    
    /**
     * Property initializers run before init, so parseHelper and adaptationHolder already exist
     * when the JS bridge is created.
     */
    val parseHelper = AdapterParseHelper(workScope, desktopState).also { 
        it.webView = this
    }
    
    private val webViewClient: BrowserWebViewClient
    val adaptationHolder = VideoPlayerView().also { 
        it.value = PageSniffer(workScope)
    }
    
    init {
        // Page scripts reach the bridge under the name "ADAPTATION_HOLDER".
        addJavascriptInterface(
            WebJsBridge(parseHelper, this), 
            "ADAPTATION_HOLDER"
        )
        
        settings.userAgentString
        
        WebViewConfigurator.applyWebViewSettings(this)
        
        // The user agent is picked once, at construction, from desktopMode's value at that time.
        val userAgent = if (desktopMode) {
            "Mozilla/5.0 (Macintosh; Intel Mac OS X 10_15_7) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/91.0.4472.114 Safari/537.36"
        } else {
            "Mozilla/5.0 (Linux; Android 6.0; Nexus 5 Build/MRA58N) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/96.0.4664.110 Mobile Safari/537.36"
        }
        
        settings.setUserAgentString(userAgent)
        settings.setUseWideViewPort(true)
        settings.setLoadWithOverviewMode(true)
        settings.setSupportZoom(true)
        settings.setBuiltInZoomControls(true)
        settings.setDisplayZoomControls(false)
        
        val isPrivateMode = WebViewGroup.privateMode.value == true
        settings.setDatabaseEnabled(!isPrivateMode)
        // Private mode uses LOAD_NO_CACHE (2) and no database storage. Otherwise LOAD_DEFAULT (-1)
        // is used.
        settings.setCacheMode(if (isPrivateMode) 2 else -1)
        
        // A scale of 0 leaves the initial zoom to WebView, together with the wide viewport and
        // overview settings above.
        setInitialScale(0)
        
        webViewClient = BrowserWebViewClient(context, this)
        setWebViewClient(webViewClient)
        
        chromeClient = BrowserChromeClient(this)
        setWebChromeClient(chromeClient)
        setDownloadListener(WebDownloadListener(context, this))
    }
    
    @Synchronized
    fun addRecentUrl(urlMsg: String) {
        // Keeps only the 10 newest urls, dropping the oldest first.
        if (recentUrls.size >= 10) {
            recentUrls.removeFirst()
        }
        recentUrls.add(urlMsg)
    }
    
    /**
     * Returns the same list instance. Reads through it are not synchronized the way addRecentUrl
     * is.
     */
    val recentUrlCache: LinkedList<String> get() = recentUrls
    
    /**
     * Null until curUrlDataCache is set.
     */
    val webUrl: String? get() = curUrlDataCache?.url
    
    val webProgress: Int get() = chromeClient?.progress ?: 100
    
    val webViewChangeListener: WebViewChangeListener get() = labelData.onWebViewChangeListener
    
    /** The client's page-open flags (popupPending, fromDetectPopup): WebFragment marks its own loads with them. */
    val loadTracker: BrowserWebViewClient get() = webViewClient

    /** Set when the page was opened from the detection popup (the client widens the viewport). */
    val fromDetectPopupFlag: Boolean get() = webViewClient.fromDetectPopup

    /** Extra data of the page being loaded; WebFragment clears it before each load. */
    var extraData: Any? = null

    private var loading = false

    /** Loading as the fragment's refresh button shows it: set from the progress and by reload/stop. */
    val isLoading: Boolean get() = loading

    fun setLoading(value: Boolean) {
        loading = value
    }

    /** Images of this tab's pages; emptied when the tab's web view is destroyed. */
    val imageCache = LruCache<String, Bitmap>(16)

    /** The tab's ad-block rules, when a list is attached; released with the web view. */
    var adBlocker: AdBlockClient? = null

    /** The page URL, else the web view's own URL. */
    fun getCurPageUrl(): String = webUrl ?: url.orEmpty()

    /** Hands the player's streamingData (already escaped for a JS string) to the page script. */
    fun onStreamingData(data: String) {
        evaluateJavascript("javascript:onStreamingData(\"$data\")", null)
    }

    companion object {
        const val DEFAULT_STATE = 0
    }
}
