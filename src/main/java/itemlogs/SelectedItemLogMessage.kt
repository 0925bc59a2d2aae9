/*
 * Builds, on demand, the log line naming the audio item chosen for a video.
 */
package itemlogs

import functions.Supplier
import kotlin.jvm.internal.Ref

/** Log text for the audio item chosen to pair with a video. */
class SelectedItemLogMessage(private val selected: Ref.ObjectRef<*>, private val kind: Int) : Supplier {
    /**
     * The element is read only when the log runs, so the line shows its value at that moment.
     */
    override fun invoke(): Any = "WebParentTag:: chooseBestAudioByCurVideo ($kind): ${selected.element}"
}
