/*
 * The poster is formatted only on invoke, and null prints as null.
 */
package extractors

/** Log text built when the logger asks for it. */
class HtmlPosterLog(private val poster: String?) : () -> String {
    override fun invoke(): String = "handleHtml, poster: $poster"
}
