/*
 * Supplies the deleteLabel log line with the label's text.
 */
package navigation

import free.video.downloader.converter.music.data.LabelData
import functions.Supplier

/** Log line of WebViewGroup.deleteLabel (kind: the caller's log site). */
class NavigationLogSupplier(private val labelBean: LabelData, private val kind: Int) : Supplier {
    /**
     * The label is turned into text with its own toString at call time.
     */
    override fun invoke(): Any = "WebParentTag:: deleteLabel: labelBean: $labelBean"
}
