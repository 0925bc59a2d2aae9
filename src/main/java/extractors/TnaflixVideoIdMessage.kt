/*
 * Formats the id only on invoke, and null prints as null.
 */
package extractors

/** Log text built when the logger asks for it. */
class TnaflixVideoIdMessage(private val videoId: String?, private val kind: Int) : () -> String {
    override fun invoke(): String = "videoId: $videoId"
}
