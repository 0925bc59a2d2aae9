/*
 * Supplies a log line for the start of a parse, showing the url and extra text.
 */
package app.parser

internal class FbdParseStartMessage(private val url: String, private val extra: String) :
    () -> String {
    override fun invoke(): String {
        return "FbdParser:: FBDParser parse start... url=$url, isLogin=false, extra=$extra"
    }
}
