/*
 * Compares by descending priority only. Ties return 0, so a stable sort keeps equal items in page
 * order.
 */
package sorting

import download.DownloadItem

/** The timeline list's order: higher priority first; otherwise the page's order stays. */
class FitComparator : Comparator<DownloadItem> {
    override fun compare(a: DownloadItem, b: DownloadItem): Int = b.priority.compareTo(a.priority)
}
