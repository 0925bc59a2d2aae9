/*
 * Defers work until invoked: kinds 0 to 2 build a log line from a field of the cast source, and
 * any other kind calls the source as a function and returns its list.
 */
package extractors

import com.synerix.android.downloader.db.task.NovaTask
import free.video.downloader.converter.music.view.view.DownloadVideoButton
import javax.net.ssl.SSLPeerUnverifiedException

// Builds a log message or loads a list, depending on kind
class DeferredSupplier(private val source: Any, private val kind: Int) : Function0<Any> {
    override fun invoke(): Any {
        return when (kind) {
            0 -> "refreshExpiredUrl: " + (source as NovaTask).fromUrl
            1 -> "poster: " + (source as kotlin.jvm.internal.Ref.ObjectRef<*>).element
            2 -> "WebParentTag:: updateEndStatus: curStatus: " + (source as DownloadVideoButton).btnStatus
            else -> {
                val supplier = source as Function0<*>
                try {
                    supplier.invoke() as List<*>
                } catch (e: SSLPeerUnverifiedException) {
                    // An SSL peer verification failure becomes an empty list; other exceptions and
                    // a failed List cast still propagate.
                    emptyList<Any>()
                }
            }
        }
    }
}
