/*
 * With null items the line reads "parse result: false, null items: null".
 */
package app.media.timeline

import download.DownloadItem
import functions.Supplier

/** ParseResultCallback's log line: the parser's success flag and its items. */
class ParseResultMessage(private val success: Boolean, private val items: List<DownloadItem>?) : Supplier {
    override fun invoke(): Any = "parse result: $success, ${items?.size} items: $items"
}
