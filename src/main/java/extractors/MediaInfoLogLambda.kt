/*
 * Log-message lambda that formats title, duration and the poster, whose value is read from its
 * shared reference when invoked.
 */
package extractors

import kotlin.jvm.internal.Ref

internal class MediaInfoLogLambda(
    private val duration: Float,
    private val title: String?,
    private val poster: Ref.ObjectRef<String?>
) : () -> Any {
    override fun invoke(): Any {
        return "title: $title, duration: $duration, poster: ${poster.element}"
    }
}
