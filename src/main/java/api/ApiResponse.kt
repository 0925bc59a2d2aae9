/*
 * code, msg and data are fixed at construction; only extra can be set later, once the parse has
 * found more. message is another name for msg. error's result is typed Nothing, so covariance lets
 * it stand for any ApiResponse<T>.
 */
package api

/**
 * A parser's answer for one link: code 2000 with its data, or an error code with its message.
 * extra carries what the client parser found besides the data (the link it resolved to).
 */
class ApiResponse<out T>(
    val source: String,
    val code: Int,
    val msg: String,
    val data: T?,
    var extra: String? = null,
) {
    val message: String get() = msg

    companion object {
        /** A failed parse of source: its error code and message, no data. */
        @JvmStatic
        fun error(code: Int, source: String, msg: String): ApiResponse<Nothing> = ApiResponse(source, code, msg, null)
    }

    override fun toString(): String = "ApiResponse(source='$source', code=$code, msg='$msg', data=$data, extra=$extra)"
}
