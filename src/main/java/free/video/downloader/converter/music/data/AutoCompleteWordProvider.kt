/*
 * Builds suggestion lists for a browser address box from the clipboard, browsing history,
 * bookmarks, recommended sites, a fixed table of popular sites, keywords from a bundled asset and
 * saved search words. Both public builders add items to an insertion-ordered set one source at a
 * time, then pass it to removeDuplicateItems. That step keeps only the first item per web host, so
 * the order in which sources are added decides which duplicate survives. getAutoCompleteItems uses
 * every source, while getCompleteItemsWhenEmpty uses fewer and limits history. The keyword list
 * and the search-engine prefix are each worked out once and then reused.
 */
package free.video.downloader.converter.music.data

import app.base.ClipboardUtil
import app.base.ToastUtils

import app.common.SearchEngines

import recommend.RecommendSiteLists

import android.text.TextUtils
import android.webkit.URLUtil

import com.zalsabex.android.mediaprovider.db.MediaInfoDatabase
import com.zalsabex.android.mediaprovider.db.HistoryRepository as WebHistoryManager

import free.video.downloader.converter.music.App
import free.video.downloader.converter.music.R
import free.video.downloader.converter.music.model.NovaDatabase

import java.net.URL
import java.util.Locale

import kotlin.math.min

import org.json.JSONArray

object AutoCompleteWordProvider {

    const val TAG = "AutoCompleteWordProvider"

    /**
     * Type codes stored in AutoCompleteItem.type; only TYPE_PAST_BOARD changes behaviour here,
     * because removeDuplicateItems never deduplicates it.
     */
    const val TYPE_SEARCH = 0
    const val TYPE_WEB_HISTORY = 1
    const val TYPE_BOOKMARK = 2
    const val TYPE_DEFAULT_LIST = 3
    const val TYPE_PAST_BOARD = 4

    /**
     * Cache for getNativeKeyLabel; it stays empty until that method has loaded a non-blank asset,
     * and it is public and mutable, so outside writes change later suggestions.
     */
    @JvmField val nativeSearchKeyList = mutableListOf<String>()
    /**
     * Display name to address; linkedMapOf keeps this order when the entries are added as
     * TYPE_SEARCH items.
     */
    private val hotWebsite = linkedMapOf(
        "imgur" to "https://imgur.com",
        "IMDb" to "https://www.imdb.com",
        "qq.com" to "https://www.qq.com",
        "wiki" to "https://www.wiki.com",
        "The Weather" to "https://www.weather.com",
        "reddit" to "https://www.reddit.com",
        "tumblr" to "https://www.tumblr.com",
        "yahoo" to "https://www.yahoo.com",
        "USA TODAY" to "https://www.usatoday.com",
        "Pinterest" to "https://www.pinterest.com",
        "Amazon" to "https://www.amazon.com",
        "Apple" to "https://www.apple.com",
        "Ask.com" to "https://www.ask.com",
        "Sina" to "https://www.sina.com",
        "Dailymotion" to "https://www.dailymotion.com",
        "Fox News" to "https://foxnews.com",
        "Linked in" to "https://www.linkedin.com",
        "CNN" to "https://cnn.com",
        "BBC Home" to "https://www.bbc.co.uk",
        "Bing" to "https://www.bing.com",
        "BuzzFeed" to "https://buzzfeed.com",
        "Netflix" to "https://netflix.com",
        "NBC NEWS" to "https://www.nbcnews.com",
        "MSN" to "https://www.msn.com"
    )

    /**
     * Host to replacement address; when removeDuplicateItems keeps the first item for one of these
     * hosts, it rewrites both value and url to the mapped address, e.g. vimeo.com becomes the
     * vimeo.com/watch page.
     */
    private val specialDomainSite = linkedMapOf(
        "watch.plex.tv" to "https://watch.plex.tv/movies-and-shows",
        "ncs.io" to "https://ncs.io/music",
        "vimeo.com" to "https://vimeo.com/watch",
        "m.freemake.com" to "https://m.freemake.com/free_video_converter_top/",
        "www.freemake.com" to "https://m.freemake.com/free_video_converter_top/"
    )

    /**
     * 元素排除规则的前缀字符串
     */
    private val excludePrefixUrl: String by lazy {
        // Read once on first access because of lazy, so a later change of search engine does not
        // change the prefix; a null or unknown engine name falls to the last branch.
        val ignoreList = SearchEngines.engineLiveData.value
        when (ignoreList) {
            "Ask" -> "https://www.ask.com/web"
            "Bing" -> "https://www.bing.com/search"
            "Google" -> "https://www.google.com/search"
            "Baidu" -> "https://www.baidu.com/s"
            "Yahoo" -> "https://search.yahoo.com/search"
            "DuckDuckGoAll" -> "https://duckduckgo.com"
            "Yandex" -> "https://yandex.ru/yandsearch"
            "YahooVideo" -> "https://video.search.yahoo.com/search"
            "YandexVideo" -> "https://yandex.ru/video/search"
            "DuckDuckGoVideo" -> "https://duckduckgo.com"
            "BingVideo" -> "https://www.bing.com/videos/search"
            "GoogleVideo" -> "https://www.google.com/search"
            "BaiduVideo" -> "https://www.baidu.com/sf/vsearch"
            "StartPage" -> "https://www.startpage.com/do/search"
            else -> "https://www.google.com/search?client=lightning&ie=UTF-8&oe=UTF-8"
        }
    }

    /**
     * 提取标准url中的域名
     */
    private fun extractDomain(url: String): String? {
        // Any malformed or relative URL makes the constructor throw, and runCatching turns that
        // into null.
        return kotlin.runCatching {
            URL(url).host
        }.getOrNull()
    }

    private fun extractMainUrlAndHost(url: String): Pair<String, String>? {
        return kotlin.runCatching {
            val u = URL(url)
            Pair("${u.protocol}://${u.host}/", u.host)
        }.getOrNull()
    }

    private fun extractTitleFromHost(host: String?): String {
        if (host.isNullOrBlank()) return ""
        val result = host!!.split(".").filter { it != "www" && it != "com" }
        return if (result.isEmpty()) {
            ""
        } else {
            buildString {
                for (part in result as Iterable<*>) {
                    var word = part as String
                    // Adds a space before every word except the first, e.g. news.bbc.co.uk becomes
                    // "News Bbc Co Uk".
                    if (length > 0) {
                        append(" ")
                    }
                    //首字母大写
                    if (word.isNotEmpty() && word[0].isLowerCase()) {
                        val first = word[0]
                        val titleChar = first.titlecaseChar()
                        // Characters whose title case differs from upper case, such as some
                        // two-letter ligature characters, take the title-case form; all others are
                        // upper-cased with Locale.ROOT so the device locale cannot change the
                        // letter.
                        val head = if (titleChar != first.uppercaseChar()) {
                            titleChar.toString()
                        } else {
                            word.substring(0, 1).uppercase(Locale.ROOT)
                        }
                        word = head + word.substring(1)
                    }
                    append(word)
                }
            }
        }
    }

    /**
     * 推荐搜索网站列表
     */
    private fun fillDefaultSearchList(container: MutableSet<AutoCompleteItem>) {
        // Joins the four recommendation lists in order, skipping any that are null.
        val list = mutableListOf<RecommendSiteBean>().apply {
            RecommendSiteLists.firstList?.run {
                addAll(this)
            }
            RecommendSiteLists.secondList?.run {
                addAll(this)
            }
            RecommendSiteLists.thirdList?.run {
                addAll(this)
            }
            RecommendSiteLists.fourthList?.run {
                addAll(this)
            }
        }

        // Null names or URLs become empty strings, so such items are still added; an empty value
        // does not start with "http" and therefore skips host deduplication later.
        list.forEach {
            container.add(
                AutoCompleteItem(
                    type = TYPE_DEFAULT_LIST,
                    title = it.name ?: "",
                    value = it.url ?: "",
                    iconUrl = "",
                    url = (it.url ?: "")
                )
            )
        }
    }

    private fun getJsonFromAssets(fileName: String): String {
        // Returns an empty string when the application instance or its assets are null; an open
        // failure is not caught here and relies on the caller's runCatching.
        return App.instance?.assets?.open(fileName)?.use {
            val str = it.bufferedReader(Charsets.UTF_8).use { reader ->
                reader.readText()
            }
            str
        } ?: ""
    }

    private fun getNativeKeyLabel(): List<String> {
        val defaultList = emptyList<String>()
        // The asset is parsed only while the cache is empty, so at most one successful load ever
        // fills it.
        if (nativeSearchKeyList.isEmpty()) {
            val result = kotlin.runCatching {
                val configString = getJsonFromAssets("key_search.json")
                if (configString.isNotBlank()) {
                    val array = JSONArray(configString)
                    mutableListOf<String>().apply {
                        for (i in 0 until array.length()) {
                            add(array.getString(i))
                        }
                    }
                } else {
                    // This return leaves getNativeKeyLabel itself, not just the lambda, so a blank
                    // asset returns an empty list without touching the cache and the asset is read
                    // again next call.
                    return defaultList
                }
            }.getOrDefault(defaultList)
            val filterSS = mutableListOf<String>()
            // The extra "SSYouTuBe" label, when allowed, is put before the asset keywords.
            if (GlobalConfig.canShowSS()) {
                filterSS.add("SSYouTuBe")
            }
            filterSS.addAll(result)
            nativeSearchKeyList.addAll(filterSS)
        }
        return nativeSearchKeyList
    }

    private fun isSpecialDomain(domain: String): Boolean = specialDomainSite.containsKey(domain)

    fun transformSpecialDomain(host: String): String = specialDomainSite[host] ?: "https://$host/"

    private fun removeDuplicateItems(source: Set<AutoCompleteItem>): ArrayList<AutoCompleteItem> {
        //定义一个去重结果的集合
        val idItemMap = linkedMapOf<String, Boolean>()//URL域名过滤
        val result = arrayListOf<AutoCompleteItem>()
        if (source.isEmpty()) {
            return result
        }
        source.forEach {
            // Values not starting with "http" in any letter case, and all clipboard items, are
            // kept as they are, with no check for repeats.
            if (!it.value.startsWith("http", true) || it.type == TYPE_PAST_BOARD) {
                result.add(it)
            } else {
                // An unparsable URL gets the empty host, so only the first such item survives and
                // later ones are dropped.
                val domain = extractDomain(it.value) ?: ""
                if (!idItemMap.containsKey(domain)) {
                    if (isSpecialDomain(domain)) {
                        val replaceUrl = specialDomainSite[domain] ?: ""
                        // The copy keeps type, title and iconUrl, but value and url are replaced
                        // by the mapped address.
                        result.add(AutoCompleteItem(it.type, it.title, replaceUrl, it.iconUrl, replaceUrl))
                        idItemMap[domain] = true
                    } else {
                        result.add(it)
                        idItemMap[domain] = true
                    }
                }
            }
        }
        return result
    }

    /**
     * Case-insensitive prefix test against the engine's search address, used to leave result pages
     * out of history suggestions.
     */
    private fun shouldExclude(url: String) = url.startsWith(excludePrefixUrl, true)

    fun getAutoCompleteItems(): ArrayList<AutoCompleteItem> {
        val start = System.currentTimeMillis()
        // mutableSetOf keeps insertion order, so sources added first take priority in
        // removeDuplicateItems.
        val container = mutableSetOf<AutoCompleteItem>()

        //复制板
        App.instance?.applicationContext?.let { ctx ->
            val clipboardText = ClipboardUtil.getClipboardText(ctx)
            if (!clipboardText.isNullOrBlank()) {
                container.add(
                    AutoCompleteItem(
                        type = TYPE_PAST_BOARD,
                        title = clipboardText,
                        value = clipboardText,
                        iconUrl = "",
                        url = clipboardText
                    )
                )
            }
        }

        //搜索历史
        WebHistoryManager.getHistoryList()
            ?.filterNot { shouldExclude(it.url) }
            ?.forEach {
                // History entries whose URL cannot be parsed are skipped; the others are reduced
                // to their site root, so many pages from one site collapse to one suggestion after
                // deduplication.
                val parts = extractMainUrlAndHost(it.url)
                    ?: return@forEach
                container.add(
                    AutoCompleteItem(
                        type = TYPE_WEB_HISTORY,
                        title = extractTitleFromHost(parts.second),
                        value = parts.first,
                        iconUrl = it.title,
                        url = parts.first
                    )
                )
            }
        //书签
        NovaDatabase.getInstance(App.instance!!)?.getDao()?.getAll()?.forEach {
            // Only http or https bookmarks with a non-empty title are offered.
            if (URLUtil.isNetworkUrl(it.url) && !TextUtils.isEmpty(it.title)) {
                container.add(
                    AutoCompleteItem(
                        type = TYPE_BOOKMARK,
                        title = it.title,
                        value = it.url,
                        iconUrl = "",
                        url = it.url
                    )
                )
            }
        }
        //默认网址列表
        fillDefaultSearchList(container)

        //热点搜索
        hotWebsite.forEach {
            container.add(
                AutoCompleteItem(
                    type = TYPE_SEARCH,
                    title = it.key,
                    value = it.value,
                    iconUrl = "",
                    url = it.value
                )
            )
        }

        //本地搜索功能
        getNativeKeyLabel().forEach {
            // Value holds the keyword formatted through the search_format resource, while url
            // keeps the raw keyword.
            val url = App.instance?.getString(R.string.search_format, it) ?: ""
            container.add(
                AutoCompleteItem(
                    type = TYPE_SEARCH,
                    title = it,
                    value = url,
                    iconUrl = "",
                    url = it
                )
            )
        }

        //搜索词
        MediaInfoDatabase.getInstance(App.instance!!)?.searchRecordDao()?.getAll()?.let {
            it.forEach { b ->
                val url = App.instance?.getString(R.string.search_format, b.text) ?: ""
                container.add(
                    AutoCompleteItem(
                        type = TYPE_SEARCH,
                        title = b.text,
                        value = url,
                        iconUrl = "",
                        url = b.text
                    )
                )
            }
        }

        // Logs the elapsed milliseconds and the thread name.
        ToastUtils.log(
            TAG,
            "invoke getAutoCompleteItems fun time cost: ${System.currentTimeMillis() - start} thread id: ${Thread.currentThread().name}"
        )

        //过滤掉重复的内容
        return removeDuplicateItems(container)
    }

    /**
     * 输入框为空时展示最近浏览的网页，没有的话展示最新的搜索词，再加上书签和默认列表
     */
    fun getCompleteItemsWhenEmpty(): ArrayList<AutoCompleteItem> {
        // Order here is clipboard, history or search word, bookmarks, then recommendations, and
        // that order decides which item removeDuplicateItems keeps.
        val container = linkedSetOf<AutoCompleteItem>()
        //粘贴板
        App.instance?.applicationContext?.let { ctx ->
            val clipboardText = ClipboardUtil.getClipboardText(ctx)
            if (!clipboardText.isNullOrBlank()) {
                container.add(
                    AutoCompleteItem(
                        type = TYPE_PAST_BOARD,
                        title = clipboardText,
                        value = clipboardText,
                        iconUrl = "",
                        url = clipboardText
                    )
                )
            }
        }

        //搜索历史列表（默认展示最新时间戳的5个列表）
        val webHistoryList = WebHistoryManager.getHistoryList()
            ?.filterNot { shouldExclude(it.url) }
            ?.sortedByDescending { it.createTimeMillis }
        // Zero when history is null, empty or fully excluded, which sends control to the
        // search-word fallback.
        val firstFive = min(5, webHistoryList?.size ?: 0)
        if (firstFive > 0) {
            // The list is sorted newest first, so this takes up to the five latest entries before
            // reduction to site roots, which can leave fewer than five after deduplication.
            webHistoryList?.subList(0, firstFive)?.forEach {
                val parts = extractMainUrlAndHost(it.url)
                    ?: return@forEach
                container.add(
                    AutoCompleteItem(
                        type = TYPE_WEB_HISTORY,
                        title = extractTitleFromHost(parts.second),
                        value = parts.first,
                        iconUrl = it.title,
                        url = parts.first
                    )
                )
            }
        } else {
            //获取搜索历史中的最新时间戳的一个
            val searchWordList = MediaInfoDatabase.getInstance(App.instance!!)
                ?.searchRecordDao()?.getAll()?.sortedByDescending { it.createTimeMillis }
            // Only the single newest search record is used; it is typed TYPE_WEB_HISTORY here, not
            // TYPE_SEARCH as in getAutoCompleteItems.
            val searchWord = searchWordList?.firstOrNull()
            //获取一个搜索词
            if (searchWord != null) {
                val url = App.instance?.getString(R.string.search_format, searchWord.text) ?: ""

                container.add(
                    AutoCompleteItem(
                        type = TYPE_WEB_HISTORY,
                        title = searchWord.text,
                        value = url,
                        iconUrl = "",
                        url = searchWord.text
                    )
                )
            }
        }
        //书签 全部
        NovaDatabase.getInstance(App.instance!!)?.getDao()?.getAll()?.forEach {
            if (URLUtil.isNetworkUrl(it.url) && !TextUtils.isEmpty(it.title)) {
                container.add(
                    AutoCompleteItem(
                        type = TYPE_BOOKMARK,
                        title = it.title,
                        value = it.url,
                        iconUrl = "",
                        url = it.url
                    )
                )
            }
        }
        //默认推荐列表 全部
        fillDefaultSearchList(container)

        return removeDuplicateItems(container)
    }


    /**
     * Returns the cache as it stands without loading it, so the list is empty until
     * getAutoCompleteItems has filled it.
     */
    fun getNativeSearchKeyList(): List<String> {
        return nativeSearchKeyList
    }

}
