/*
 * Supplies a log line naming the detected url, with login fixed to false.
 */
package app.parser

internal class DetectUrlMessage(private val url: String) : () -> String {
    override fun invoke(): String {
        return "detect url = $url , isLogin = false"
    }
}
