/*
 * Handles a stopped download: while the shared current item is running, the item reports its URL
 * change and the host's listener receives onUrlDataUpdated; otherwise nothing happens.
 */
package app.webdownload

import logging.AppLogger
import parse.load.UrlDataCache
import kotlin.jvm.internal.Ref

class DownloadStoppedCallback(
    private val itemRef: Ref.ObjectRef<Any?>,
    private val host: BaseWebView
) : Function1<Any, Any> {
    override fun invoke(data: Any): Any {
        val item = data as UrlDataCache
        AppLogger.d { "onRemovedCallback==${data}" }
        val curItem = itemRef.element as UrlDataCache
        // isRunning is read inside a lock on the current item, as in the other download callbacks.
        if (curItem.run { synchronized(this) { isRunning } }) host.run {
            item.reportUrlChange()
            webViewChangeListener?.onUrlDataUpdated(item)
        }
        return Unit
    }
}
