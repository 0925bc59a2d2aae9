/*
 * Builds the log text only when invoked, reading the ref's element at that moment. A null response
 * prints "null" for both code and data.
 */
package suppliers

import app.tiktok.ParseResponse
import kotlin.jvm.internal.Ref

/** The server parse's success line, read from the ref when logged (kind 5: the TikTok server). */
class SuccessLogSupplier(private val ref: Ref.ObjectRef<ParseResponse<*>>, private val kind: Int) : () -> Any? {
    override fun invoke(): Any? {
        val response = ref.element
        return "TikTokParse#serverParse success ! [${response?.code}] ${response?.data}"
    }
}
