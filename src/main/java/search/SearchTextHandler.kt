/*
 * Decides between opening the trimmed query as a page and leaving it to the search.
 */
package search

import android.webkit.URLUtil
import free.video.downloader.converter.music.main.MainActivity

/**
 * The search screen's result: a network URL is opened as the page, not searched (true when handled
 * so); any other text goes to the search engine.
 */
object SearchTextHandler {
    fun handle(activity: MainActivity, query: String?): Boolean {
        val text = query?.trim()
        // A bare host name without http or https is not a network URL, so it returns false and is
        // searched.
        if (text.isNullOrEmpty() || !URLUtil.isNetworkUrl(text)) return false
        activity.openUrl(text, "search")
        return true
    }
}
