/*
 * Builds a log line with the video's name only when the logger asks for it.
 */
package logging

/** Log text built when the logger asks for it. */
class TubevVideoNameMessage(private val videoName: String, private val kind: Int) : () -> String {
    override fun invoke(): String = "videoName: $videoName"
}
