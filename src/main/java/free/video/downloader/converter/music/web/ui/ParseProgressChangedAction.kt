/*
 * Reacts to parse progress for the current URL. It refreshes the unsupport dialog and the fragment
 * UI, then logs a snapshot of the cache. It either feeds the visible list sheet or decides what to
 * do when no sheet is shown, and it ends by updating the download button.
 */
package free.video.downloader.converter.music.web.ui

import logging.AppLogger
import parsing.ParseProgressChangedLog
import parse.load.UrlDataCache

internal class ParseProgressChangedAction(
    private val fragment: WebFragment,
    private val urlDataCache: UrlDataCache,
) {
    suspend fun invoke() {
        fragment.showUnsupportDialog()
        fragment.updateUi(urlDataCache.isInitialized)
        urlDataCache.run {
            val helper = fragment.dialogHelper
            val data = getCacheData()
            val type = getParseType()
            val currentCache = getCurrentCache()
            val adapterState = synchronized(currentCache) { currentCache.parseState }
            val commonState = synchronized(commonCache) { commonCache.parseState }
            val dialogShowing = helper.listSheet?.isVisible == true
            val logMessage = ParseProgressChangedLog(
                data = data,
                type = type,
                adapterState = adapterState,
                commonState = commonState,
                dialogShowing = dialogShowing,
            )
            AppLogger.d(logMessage)
            // A visible sheet receives the full data, the parse type and the cache readiness.
            if (dialogShowing) {
                helper.listSheet?.updateData(
                    data = data,
                    type = type,
                    isCacheReady = isCacheReady,
                )
            } else {
                // When no sheet is shown, a set-end cache starts parsing. Otherwise the dialogs
                // and the sheet are closed and the reference is cleared.
                if (isSetEnd) {
                    helper.startParse(this)
                } else {
                    helper.dismissDialogs()
                    helper.listSheet?.dismiss()
                    helper.listSheet = null
                }
            }
            helper.updateDownloadButton(this)
        }
    }

}
