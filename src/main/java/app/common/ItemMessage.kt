/*
 * Reads the item's url when invoked, so the line shows its value at logging time.
 */
package app.common

import download.DownloadItem

/** Log text built when the logger asks for it. */
class ItemMessage(private val item: DownloadItem, private val kind: Int) : () -> String {
    override fun invoke(): String = "refreshed url: ${item.url}"
}
