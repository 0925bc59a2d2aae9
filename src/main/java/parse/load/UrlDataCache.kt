/*
 * Holds one page's media results and parse progress, and turns each change into calls on the three
 * listeners. Sniffed items enter through CommonCache.add, and adapter and extractor items enter
 * through AdapterCacheProxy. Both paths end in finishParse, which marks the page FINISH, sets
 * cacheStatus to READY once cacheData has items, then calls the finish, items and state listeners
 * in that order. parseType records which result set the page is using: the first sniffed item
 * moves NONE to COMMON, and any adapter update moves it to ADAPTER. The outer cache and its two
 * inner sets each lock on themselves, and every listener runs after its lock is released.
 */
package parse.load

import android.webkit.WebView
import kotlinx.coroutines.Job
import download.DownloadItem
import extractors.DataKeyCache
import free.video.downloader.converter.music.web.data.WebMediaModel
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The media found on one page (one per normalised page URL; BaseWebView keeps them in an
 * LruCache). Two result sets: commonCache (request sniffing) and currentCache (the page
 * script's adapter and the site extractors). Listeners: stateCallback(cache, false) when parsing
 * starts or ends (the download button shows or hides), itemsCallback(cache) when the items change,
 * finishCallback(cache) when parsing ends.
 */
class UrlDataCache(
    val webView: WebView?,
    val cacheTag: String,
    var url: String,
    private val finishCallback: Function1<Any, Any>,
    private val itemsCallback: Function1<Any, Any>,
    private val stateCallback: Function2<Any, Any, Any>,
) {
    /**
     * startParse sets START and finishParse sets FINISH, both under the outer lock; nothing in
     * this class moves it back to NONE.
     */
    @JvmField var parseState: ParseState = ParseState.NONE
    @JvmField var isLimitShowData = false
    private var parseType: ParseType = ParseType.NONE
    var isActive = true
    var parseNeedUpdate = true
    var parseFinished = false
    var cacheStatus = CacheStatus.NONE
    var started = false
    val pageUrl: String get() = url
    val pageTitle: String get() = cacheTag
    val isRunning: Boolean get() = isActive
    val isStartParsed: Boolean get() = started
    val isCommonMode: Boolean get() = parseType == ParseType.COMMON
    val isCacheReady: Boolean get() = cacheStatus == CacheStatus.READY
    val mediaResults = Results()
    val pendingResults = Results()
    val parseSession = ParseSession()
    private val metaInfo = MetaInfo()
    /**
     * Built from url as the constructor received it; a later change to url reaches the reporter
     * only through reportUrlChange.
     */
    @JvmField val reporter = Reporter(url)
    @JvmField val commonCache = CommonCache()
    @JvmField val currentCache = AdapterCacheProxy()

    fun getCurrentCache() = currentCache

    fun getReporter() = reporter

    fun getParseState() = parseState

    fun getParseType() = parseType

    fun metaInfo() = metaInfo

    fun isAdapterMode() = parseType == ParseType.ADAPTER

    fun isAdapterUniteMode() = parseType == ParseType.ADAPTER_UNITE

    fun isNonAdapterType() = parseType != ParseType.ADAPTER && parseType != ParseType.ADAPTER_UNITE

    /** The items the download button counts: the adapter's when it found any, else the sniffed. */
    val cacheData: List<DownloadItem>
        /**
         * Returns one of the live lists, not a copy. Example: with no adapter items and three
         * sniffed ones this is the three sniffed; the first adapter item then hides all of them.
         */
        @JvmName("cacheDataList") get() = currentCache.items.ifEmpty { commonCache.items }

    fun getCacheData() = cacheData

    /**
     * Also true for a link stored through putHeaders before any item with that url exists;
     * keepHeaders alone does not mark it.
     */
    fun containsUrl(link: String) = cacheData.any { it.url == link } || commonCache.urls.contains(link)

    fun setParseType(type: ParseType, notify: Boolean) {
        synchronized(this) { parseType = type }
        if (notify) itemsCallback(this)
    }

    fun switchParseType(type: ParseType, notify: Boolean) = setParseType(type, notify)

    fun startParse(notify: Boolean) {
        synchronized(this) {
            started = true
            parseState = ParseState.START
            parseFinished = false
        }
        if (notify) stateCallback(this, false)
    }

    fun finishParse() {
        synchronized(this) {
            parseState = ParseState.FINISH
            parseFinished = true
            // An empty result leaves cacheStatus as it was, so a parse that finds nothing does not
            // become ready.
            if (cacheData.isNotEmpty()) cacheStatus = CacheStatus.READY
        }
        finishCallback(this)
        itemsCallback(this)
        stateCallback(this, false)
    }

    /**
     * Items found for this page outside its own parse (the YouTube fetch on leaving the video):
     * a page that is not yet in adapter mode switches to it and shows them as its results.
     */
    fun onReceivedEntries(key: DataKeyCache, entries: List<DownloadItem>) {
        // A page already in either adapter mode keeps its current results and ignores these
        // entries.
        if (!isNonAdapterType()) return
        // For a page in COMMON mode this fires the items listener, restart then fires the state
        // listener with START, and updateDefault replaces the items and fires finish, items and
        // state again.
        switchParseType(ParseType.ADAPTER, true)
        currentCache.restart(null)
        currentCache.updateDefault(entries)
    }

    fun reportUrlChange() {
        reporter.url = url
    }

    /** Sniffed results: media found by the request interception. */
    inner class CommonCache {
        val items = CopyOnWriteArrayList<DownloadItem>()
        val urls = HashSet<String>()
        private val headers = HashMap<String, HashMap<String, String>>()

        fun getHeaders(link: String): HashMap<String, String> = synchronized(this) {
            // Returns a copy, or an empty map for an unknown link, so callers can change it
            // without touching the stored headers.
            HashMap(headers[link] ?: emptyMap())
        }

        /** The request's headers, kept for its parse; the link is not yet marked as parsed. */
        fun keepHeaders(link: String, map: Map<String, String>) = synchronized(this) {
            headers[link] = HashMap(map)
        }

        fun putHeaders(link: String, map: Map<String, String>) = synchronized(this) {
            keepHeaders(link, map)
            urls.add(link)
        }

        fun add(item: DownloadItem) {
            val added = synchronized(this) {
                // A url already present returns false, so a resniffed link fires no listeners and
                // the first item keeps its place.
                if (items.any { it.url == item.url }) false else items.add(item)
            }
            if (added) {
                // Only NONE changes to COMMON, so a page in an adapter mode stays in it; this
                // switch sends no items callback of its own because finishParse sends one next.
                if (parseType == ParseType.NONE) setParseType(ParseType.COMMON, false)
                finishParse()
            }
        }
    }

    /** Adapter and extractor results for the page. */
    inner class AdapterCacheProxy {
        val items = CopyOnWriteArrayList<DownloadItem>()
        var mediaModel: WebMediaModel? = null
        var useJsonParse = false
        var parseJob: Job? = null
        var showDialog = false

        fun setParsing() = startParse(true)

        fun setLoaded() = finishParse()

        fun updateDefault(list: Collection<DownloadItem>) {
            synchronized(this) {
                items.clear()
                items.addAll(list)
            }
            // Set after the items are in place and without notifying, so the only announcements
            // are the ones finishParse makes.
            setParseType(ParseType.ADAPTER, false)
            finishParse()
        }

        fun updateData(list: Collection<DownloadItem>, showDialog: Boolean) {
            // Stored before updateDefault so listeners called from finishParse already see the new
            // flag.
            this.showDialog = showDialog
            updateDefault(list)
        }

        fun addParseInfo(item: DownloadItem, notify: Boolean) {
            synchronized(this) {
                // An item with the same url is removed and the new one appended, so an updated
                // item moves to the end; parse state is left as it was.
                items.removeAll { it.url == item.url }
                items.add(item)
            }
            if (notify) itemsCallback(this@UrlDataCache)
        }

        fun restart(proxy: AdapterCacheProxy?) {
            synchronized(this) { items.clear() }
            // Passing another proxy seeds the new parse with that proxy's items; null starts it
            // empty.
            proxy?.let { items.addAll(it.items) }
            // The state becomes START and the state listener runs, but parseType is left as it
            // was.
            startParse(true)
        }

        fun submitItems(list: Collection<DownloadItem>) = updateDefault(list)

        fun updateItems(list: Collection<DownloadItem>) = updateDefault(list)

        fun updateItem(item: DownloadItem, notify: Boolean) = addParseInfo(item, notify)
    }

    class Results {
        val list = ArrayList<Any>()

        fun reset() = synchronized(this) { list.clear() }
    }

    class ParseSession {
        var type = ParseType.NONE
        val queue = ArrayList<String>()
        var count = 0
        val results = ArrayList<DownloadItem>()
        var current: DownloadItem? = null
    }

    class MetaInfo {
        var author: String? = null
        var title: String? = null
        var description: String? = null
        var thumbnail: String? = null
        var duration: String? = null
        var quality: String? = null
        var format: String? = null
        var extra: String? = null
        var source: String? = null
    }

    class Reporter(var url: String) {
        var lastUnusedUrl: String? = null
    }
}
