/*
 * Turns the parameter map into text only when the logger invokes the supplier.
 */
package fbdserver

/** The server request's parameters, formatted when logged. */
class RequestParamsLog(private val params: Map<String, Any?>) : () -> String {
    override fun invoke(): String = "FbdParseServer:: request params = $params"
}
