/*
 * Builds a log line lazily from the URL and elapsed time, reading the referenced response's code,
 * or -1 if unset, only when invoked.
 */
package app.tiktok

import kotlin.jvm.internal.Ref

class ParseInfoLog(
    private val elapsedMs: Long,
    private val url: String,
    private val responseRef: Ref.ObjectRef<ParseResponse<*>?>
) : () -> Any? {
    override fun invoke(): Any? {
        val _response = responseRef.element
        return "Client Parse Info Repost: >>>>>> ${url} ," +
                "${_response?.code ?: -1} , " +
                "${elapsedMs} , ClientParse"
    }
}
