/*
 * Builds a log line with the code, message and data of a parse result, read from the shared
 * reference when invoked, so each prints null while it is unset.
 */
package app.parser

import app.model.FbdMediaData
import api.ApiResponse
import kotlin.jvm.internal.Ref

internal class FbdParseCompleteMessage(private val result: Ref.ObjectRef<ApiResponse<FbdMediaData?>?>) : () -> String {
    override fun invoke(): String {
        return "FbdParser:: FBDParser parse complete: code=${result.element?.code}, msg=${result.element?.msg}, data=${result.element?.data}"
    }
}
