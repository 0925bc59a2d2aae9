/*
 * Builds a log line by kind: 0 reports a server proxy result from the shared reference, and any
 * other kind treats extra as the source string. Kind 0 needs the reference to hold a result, since
 * result!! throws on null.
 */
package app.parser

import app.model.FbdMediaData
import api.ApiResponse
import kotlin.jvm.internal.Ref
import java.io.Serializable

internal class ParseLogMessage(private val kind: Int, private val extra: Serializable, private val url: String) :
    () -> String {
    override fun invoke(): String {
        return when (kind) {
            0 -> {
                val result = (extra as Ref.ObjectRef<ApiResponse<FbdMediaData?>?>).element
                "parsePost -> server_proxy end: url = $url, result.code=${result!!.code}, result.data=${result.data?.toString()}"
            }
            else -> "InsParser:: InsDetect(MediaParser) parse start... url=$url, from=${extra as String}, counts=-1, extra="
        }
    }
}
