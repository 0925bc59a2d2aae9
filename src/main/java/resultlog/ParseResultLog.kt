/*
 * Formats the response through its toString at call time, printing null when there is none.
 */
package resultlog

import api.ApiResponse

/** The Facebook parse's final answer, formatted when logged. */
class ParseResultLog(private val response: ApiResponse<*>?, private val kind: Int) : () -> String {
    override fun invoke(): String = "FbdParser:: parse result = $response"
}
