/*
 * Returns a start log line for the url when type is 0. For any other type it runs
 * TwitterVideoParser.parseTwitterPicker and wraps the data in an ApiResponse with code 2000, so
 * the result is either a String or an ApiResponse.
 */
package app.parser

import net.quavotia.ErrorCodes
import api.ApiResponse
import twitter.TwitterVideoParser

internal class TwittervidParseTask(val url: String, val type: Int) : () -> Any? {
    override fun invoke(): Any? {
        return when (type) {
            0 -> {
                "parsePost -> server_proxy start: url = $url"
            }

            else -> {
                try {
                    // The arguments are url, code, message and data, in the same order
                    // TweeloadParseTask uses.
                    ApiResponse(
                        url,
                        2000,
                        "success",
                        TwitterVideoParser.parseTwitterPicker(url)
                    )
                } catch (proxyException: Exception) {
                    // Any exception goes to ApiResponse.error with its error code, the url and the
                    // exception class name, instead of propagating.
                    ApiResponse.error(
                        ErrorCodes.toErrorCode(proxyException),
                        url,
                        "parseWithTwittervidApi, [" + proxyException.javaClass.simpleName + "]" + proxyException.message
                    )
                }
            }
        }
    }
}
