/*
 * Supplies fixed debug texts chosen by a numeric kind.
 */
package messages

import functions.Supplier

/** Fixed log texts, one for each kind. */
class CommonMessage(private val kind: Int) : Supplier {
    override fun invoke(): Any = when (kind) {
        // Only kind 4 has its own text. Any other kind, such as 7, gives "WebParentTag:: 7".
        4 -> "WebParentTag:: chooseBestAudioByCurVideo: selected item has the higher priority, no audio"
        else -> "WebParentTag:: $kind"
    }
}
