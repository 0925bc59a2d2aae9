/*
 * The list is formatted at invoke time, with the contents it has then.
 */
package extractors

/** Log text built when the logger asks for it. */
class TubevUrlListMessage(private val urlList: List<String>, private val kind: Int) : () -> String {
    override fun invoke(): String = "urlList: $urlList"
}
