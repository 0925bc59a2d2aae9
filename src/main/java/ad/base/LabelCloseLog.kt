/*
 * The text is built only on invoke, so the tab count is the group's labelList size when the logger
 * asks, not when this object was made.
 */
package ad.base

import free.video.downloader.converter.music.data.LabelData
import free.video.downloader.converter.music.web.webview.WebViewGroup
import functions.Supplier

/** Log line of WebViewGroup.closeLabel (kind: the caller's log site). */
class LabelCloseLog(private val kind: Int, private val labelBean: LabelData, private val group: WebViewGroup) : Supplier {
    override fun invoke(): Any = "WebParentTag:: closeLabel: labelBean: $labelBean, tabs: ${group.labelList.size}"
}
