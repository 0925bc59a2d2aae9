/*
 * Builds a lazily formatted log line from a duration, title, poster and video URL, reading the
 * current values of the mutable reference cells.
 */
package extractors

import kotlin.jvm.internal.Ref

class VideoInfoMessage(
    private val duration: Ref.FloatRef,
    private val title: String,
    private val poster: Ref.ObjectRef<*>,
    private val videoUrl: Ref.ObjectRef<*>
) : () -> String {

    override fun invoke(): String {
        return "duration: ${duration.element}, title: ${title}, poster: ${poster.element}, videoUrl: ${videoUrl.element}"
    }

}
