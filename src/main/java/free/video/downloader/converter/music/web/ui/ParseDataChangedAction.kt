/*
 * Reacts to changed parse data for the current URL. It refreshes the unsupport dialog and the
 * fragment UI, then logs a snapshot of the cache. If the list sheet is open, it hands the sheet
 * the single pending item. It always finishes by updating the download button. Each parse state is
 * read under that cache's own lock, so the logged values are consistent.
 */
package free.video.downloader.converter.music.web.ui

import logging.AppLogger
import parsing.ParseDataChangedLog
import parse.load.UrlDataCache

internal class ParseDataChangedAction(
    private val fragment: WebFragment,
    private val urlDataCache: UrlDataCache,
) {
    suspend fun invoke() {
        fragment.showUnsupportDialog()
        fragment.updateUi(urlDataCache.isInitialized)
        val helper = fragment.dialogHelper
        urlDataCache.run {
            val data = getCacheData()
            val type = getParseType()
            val currentCache = getCurrentCache()
            val adapterState = synchronized(currentCache) { currentCache.parseState }
            val commonState = synchronized(commonCache) { commonCache.parseState }
            val dialogShowing = helper.listSheet?.isVisible == true
            val logMessage = ParseDataChangedLog(
                data = data,
                type = type,
                adapterState = adapterState,
                commonState = commonState,
                dialogShowing = dialogShowing,
            )
            AppLogger.d(logMessage)
            // Pending items are taken only while the list sheet is visible; otherwise they stay
            // for a later call.
            if (dialogShowing) {
                // Take the pending item of the active mode and clear all pending items
                val currentItem = synchronized(this) {
                    // Only the first matching mode is used, in the order common, adapter-unite,
                    // adapter. If no mode matches, item is null and nothing is refreshed, but all
                    // three slots are still cleared.
                    val item = when {
                        isCommonMode -> commonCache.currentParseInfo
                        isAdapterUniteMode -> adapterUniteCache.lastParseInfo
                        isAdapterMode -> adapterCache.lastParseInfo
                        else -> null
                    }
                    commonCache.currentParseInfo = null
                    adapterUniteCache.lastParseInfo = null
                    adapterCache.lastParseInfo = null
                    item
                }
                if (currentItem != null) {
                    helper.listSheet?.refreshItem(item = currentItem)
                }
            }
        }
        helper.updateDownloadButton(urlDataCache)
    }

}
