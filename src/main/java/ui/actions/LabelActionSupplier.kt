/*
 * Supplies the log text for a label selection; the label is shown through its toString.
 */
package ui.actions

import free.video.downloader.converter.music.data.LabelData
import functions.Supplier

/** Log line of WebViewGroup.selectLabel (kind: the caller's log site). */
class LabelActionSupplier(private val labelBean: LabelData, private val kind: Int) : Supplier {
    override fun invoke(): Any = "WebParentTag:: selectLabel: labelBean: $labelBean"
}
