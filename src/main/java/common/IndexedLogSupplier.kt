/*
 * Builds a log message only when asked and picks one of two fixed texts: kind 1 gets the
 * no-network-URL line, and any other kind gets the activity line.
 */
package common

import functions.Supplier

/** DownloadVideoButton's thumbnail log lines, by kind (1: no request, the URL is no network URL). */
class IndexedLogSupplier(private val kind: Int) : Supplier {
    override fun invoke(): Any = when (kind) {
        1 -> "WebParentTag:: displayThumbnail: no network url, thumbnail hidden"
        else -> "WebParentTag:: displayThumbnail: activity is null or destroyed"
    }
}
