/*
 * Forwards a newly added download item to the host: its URL change is always reported, and
 * onUrlDataRemoved fires only while the current item is running.
 */
package app.webdownload

import logging.AppLogger
import parse.load.UrlDataCache
import kotlin.jvm.internal.Ref

class DownloadAddedCallback(
    private val itemRef: Ref.ObjectRef<Any?>,
    private val host: BaseWebView
) : Function1<Any, Any> {
    override fun invoke(data: Any): Any {
        val item = data as UrlDataCache
        AppLogger.d { "onDownloadAdd" }
        item.reportUrlChange()
        // itemRef is read at call time, so reassigning the shared reference changes which item is
        // checked.
        val curItem = itemRef.element as UrlDataCache
        if (curItem.run { synchronized(this) { isRunning } }) host.run {
            webViewChangeListener?.onUrlDataRemoved(item)
        }
        return Unit
    }
}
