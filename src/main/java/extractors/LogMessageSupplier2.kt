/*
 * Builds a log message only when invoked: kind 0 casts value to a URL string, any other kind
 * unwraps a Ref.ObjectRef element as a video id; mainUrl prefixes both.
 */
package extractors

import kotlin.jvm.internal.Ref
import java.io.Serializable

class LogMessageSupplier2(
    val kind: Int,
    val value: Serializable,
    val mainUrl: String
) : () -> Any {

    override fun invoke(): Any {
        when (kind) {
            0 -> {
                val url = value as String
                return "interceptWebViewUrls mainUrl: " + mainUrl + ", url: " + url
            }
            else -> {
                val id = (value as Ref.ObjectRef<*>).element
                return "getVideoId: url:" + mainUrl + ",videoId=" + id
            }
        }
    }
}
