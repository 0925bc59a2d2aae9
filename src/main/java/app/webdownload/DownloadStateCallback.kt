/*
 * Calls the host listener's onUrlDataAdded for a state change whose flag is false, provided the
 * shared current item is running; true flags are ignored.
 */
package app.webdownload

import parse.load.UrlDataCache
import kotlin.jvm.internal.Ref

class DownloadStateCallback(
    private val itemRef: Ref.ObjectRef<Any?>,
    private val host: BaseWebView
) : Function2<Any, Any, Any> {
    override fun invoke(item: Any, isUpdate: Any): Any {
        val data = item as UrlDataCache
        val isBlock = isUpdate as Boolean
        if (!isBlock) {
            // This cast throws if the shared element is null or of another type.
            val curItem = itemRef.element as UrlDataCache
            if (curItem.run { synchronized(this) { isRunning } }) host.run {
                this.webViewChangeListener?.onUrlDataAdded(data)
            }
        }
        return Unit
    }
}
