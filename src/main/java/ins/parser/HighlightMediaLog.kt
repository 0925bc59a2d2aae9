/*
 * Builds, only when invoked, a message string with the highlight, media and stories ids.
 */
package ins.parser

class HighlightMediaLog(
    val highlightId: String?,
    val highMediaId: String?,
    val storiesId: String?
) : () -> Any? {
    override fun invoke(): Any? = "StoriesP:: parseUserMedia: highlightId: $highlightId, highMediaId: $highMediaId, storiesId: $storiesId"
}
