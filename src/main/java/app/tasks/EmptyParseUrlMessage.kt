/*
 * Lazy log text that embeds the kind number, e.g. kind 2 gives "parse(2): no new url".
 */
package app.tasks

/** Log message for a request url that gives no new url to parse (the page cache has it already). */
class EmptyParseUrlMessage(private val kind: Int) : () -> Any? {
    override fun invoke(): Any? = "WebParentTag:: parse($kind): no new url"
}
