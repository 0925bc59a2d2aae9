/*
 * The text is built on invoke, so the item's toString and the kind are formatted only when the
 * line is logged.
 */
package downloadlogs

import download.DownloadItem
import functions.Supplier

/** Log text for an item that has no media URL to download. */
class MissingUrlMessage(private val item: DownloadItem, private val kind: Int) : Supplier {
    override fun invoke(): Any = "WebParentTag:: downloadVideo: no url ($kind): $item"
}
