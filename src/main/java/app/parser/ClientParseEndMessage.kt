/*
 * Builds a lazy log line for the end of a client parse, with the milliseconds elapsed since start,
 * the url and the result code. The code is read from the shared reference only when invoked, so a
 * result set after construction still appears.
 */
package app.parser

import app.model.FbdMediaData
import api.ApiResponse
import kotlin.jvm.internal.Ref

internal class ClientParseEndMessage(private val start: Long, private val url: String, private val result: Ref.ObjectRef<ApiResponse<FbdMediaData?>?>) :
    () -> String {
    override fun invoke(): String {
        val cost = System.currentTimeMillis() - start
        return "parsePost -> client_new_parse end: cost: $cost ; url = $url, result.code=${result.element?.code}"
    }
}
