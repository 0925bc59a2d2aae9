/*
 * The URL is put into the text only when invoked.
 */
package extractors

/** Log text built when the logger asks for it. */
class TnaflixRefreshedMessage(private val url: String, private val kind: Int) : () -> String {
    override fun invoke(): String = "refreshed url: $url"
}
