/*
 * The line is "items: " followed by the list's own toString.
 */
package app.events

import download.DownloadItem

/** Log text built when the logger asks for it. */
class ListMessage(private val items: List<DownloadItem>, private val kind: Int) : () -> String {
    override fun invoke(): String = "items: $items"
}
