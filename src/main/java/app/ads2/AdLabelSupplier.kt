/*
 * Lazily formats the label data and the icon url, printed as "null" when absent, for
 * WebViewGroup's log.
 */
package app.ads2

import free.video.downloader.converter.music.data.LabelData
import functions.Supplier

/** Log line of WebViewGroup.updateLabel. */
class AdLabelSupplier(private val labelBean: LabelData, private val iconUrl: String?) : Supplier {
    override fun invoke(): Any = "WebParentTag:: updateLabel: labelBean: $labelBean, iconUrl: $iconUrl"
}
