/*
 * Prints the list with each item's own string form, and only when invoked.
 */
package app.common

import download.DownloadItem

/** Log text built when the logger asks for it. */
class ParseResultMessage(private val items: List<DownloadItem>) : () -> String {
    override fun invoke(): String = "parse result: $items"
}
