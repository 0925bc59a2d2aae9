/*
 * Formats the URL list text lazily, only when the logger invokes it.
 */
package app.probe

/** Log line of the media URL list that MediaParser.sendUrlLog posts. */
class UrlListLog(private val text: CharSequence, private val kind: Int) : () -> Any? {
    override fun invoke(): Any? = "sendUrlLog: $text"
}
