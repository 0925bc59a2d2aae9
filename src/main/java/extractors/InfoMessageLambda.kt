/*
 * Builds a log text of name, duration and the poster reference's element, read at each invoke.
 */
package extractors

import kotlin.jvm.internal.Ref

class InfoMessageLambda(
    private val duration: Float,
    private val name: String,
    private val poster: Ref.ObjectRef<*>
) : Function0<Any> {
    override fun invoke(): Any {
        return "name: $name, duration: $duration, poster: ${poster.element}"
    }
}
