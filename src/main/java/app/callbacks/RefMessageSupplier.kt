/*
 * Reads the ref's element only when invoked, so the log shows the latest response; a null response
 * prints null for both code and message.
 */
package app.callbacks

import app.tiktok.ParseResponse
import kotlin.jvm.internal.Ref

/** The server parse's retry line, read from the ref when logged (kind 4: the TikTok server's retry). */
class RefMessageSupplier(private val ref: Ref.ObjectRef<ParseResponse<*>>, private val kind: Int) : () -> Any? {
    override fun invoke(): Any? {
        val response = ref.element
        return "TikTokParse#serverParse retry [${response?.code}] ${response?.msg}"
    }
}
