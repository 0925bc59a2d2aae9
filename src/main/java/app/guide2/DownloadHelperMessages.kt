/*
 * Each Supplier holds only the values its line needs and formats the string when invoked, so a log
 * that is never written costs just the object. Every line starts with the same WebParentTag
 * prefix.
 */
package app.guide2

import download.DownloadItem
import functions.Supplier
import parse.load.ParseState
import parse.load.ParseType

/** Log text of the download helper, built only when the log is written. */
class ParseStartMessage(private val started: Boolean) : Supplier {
    override fun invoke(): Any = "WebParentTag:: fabLayoutClick: startParse: $started"
}

class UrlStateMessage(
    private val data: List<DownloadItem>,
    private val type: ParseType,
    private val start: Boolean
) : Supplier {
    /**
     * Only the size of data enters the line, never the items themselves.
     */
    override fun invoke(): Any = "WebParentTag:: showDownloadList: size: ${data.size}, type: $type, parsing: $start"
}

class UrlCacheChangedMessage(
    private val type: ParseType,
    private val data: List<DownloadItem>,
    private val state: ParseState,
    private val started: Boolean
) : Supplier {
    override fun invoke(): Any =
        "WebParentTag:: urlCacheChanged: type: $type, size: ${data.size}, state: $state, started: $started"
}
