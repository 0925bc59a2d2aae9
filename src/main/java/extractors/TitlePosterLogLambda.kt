/*
 * Log-message lambda for parseKtPlayerMedias that reads the title and poster from their shared
 * references when invoked.
 */
package extractors

import kotlin.jvm.internal.Ref

internal class TitlePosterLogLambda(
    private val title: Ref.ObjectRef<String?>,
    private val poster: Ref.ObjectRef<String?>,
    private val duration: Float
) : () -> Any {
    override fun invoke(): Any {
        return "title: ${title.element}, poster: ${poster.element}, duration: $duration"
    }
}
