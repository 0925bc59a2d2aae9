/*
 * Orders items by descending priority, then descending sortKey, because the arguments are passed
 * as b, a.
 */
package sorting

import download.DownloadItem

/** The result list's order: higher priority first, then the larger (size, else resolution). */
class DefaultComparator : Comparator<DownloadItem> {
    override fun compare(a: DownloadItem, b: DownloadItem): Int =
        compareValuesBy(b, a, { it.priority }, { it.sortKey })
}
