/*
 * Runs one of two jobs, chosen by type. Type 0 formats a server parse log line from a shared
 * result reference, marked success only for code 2000. Any other type treats data as a url, parses
 * it with TwitterVideoParser.parseTweeload and wraps the data in an ApiResponse with code 2000 and
 * message success. invoke therefore returns either a String or an ApiResponse, and callers must
 * know which type they passed.
 */
package app.parser

import net.quavotia.ErrorCodes
import app.model.FbdMediaData
import api.ApiResponse
import twitter.TwitterVideoParser
import java.io.Serializable
import kotlin.jvm.internal.Ref

internal class TweeloadParseTask(val type: Int, val data: Serializable) : () -> Any? {
    override fun invoke(): Any? {
        return when (type) {
            0 -> {
                "FbdParser:: ServerParser parse complete: ${if ((data as Ref.ObjectRef<ApiResponse<FbdMediaData?>?>).element?.code == 2000) "success" else "fail, ${data.element}"}"
            }
            else -> {
                // data must be a String here; any other type throws ClassCastException before the
                // try, so that failure is not turned into ApiResponse.error.
                val url = data as String
                try {
                    ApiResponse(
                        url,
                        2000,
                        "success",
                        TwitterVideoParser.parseTweeload(url)
                    )
                } catch (initException: Exception) {
                    // Exceptions from parseTweeload are not rethrown. They go to ApiResponse.error with an
                    // error code and the exception class name.
                    ApiResponse.error(
                        ErrorCodes.toErrorCode(initException),
                        url,
                        "parseWithTweeloadApi, [" + initException.javaClass.simpleName + "]" + initException.message
                    )
                }
            }
        }
    }
}
