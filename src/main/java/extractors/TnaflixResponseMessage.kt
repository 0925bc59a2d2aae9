/*
 * response.code is read when invoked, not at construction, and the response stays referenced until
 * then.
 */
package extractors

import okhttp3.Response

/** Log text built when the logger asks for it. */
class TnaflixResponseMessage(private val response: Response, private val kind: Int) : () -> String {
    override fun invoke(): String = "response code: ${response.code}"
}
