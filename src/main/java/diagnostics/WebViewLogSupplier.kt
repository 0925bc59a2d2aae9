/*
 * Builds the line only when invoked, and a null label prints as null.
 */
package diagnostics

import free.video.downloader.converter.music.data.LabelData
import functions.Supplier

/** Log line of WebViewGroup.canGoBack (kind: the caller's log site). */
class WebViewLogSupplier(private val labelBean: LabelData?, private val kind: Int) : Supplier {
    override fun invoke(): Any = "WebParentTag:: canGoBack: labelBean: $labelBean"
}
