/*
 * Only kind 1 acts, and the target must then be a DownloadListFragment.
 */
package app.common

import app.download.ui2.DownloadListFragment
import download.DownloadItem

/**
 * Posted to a result list after its content is set (kind 1, DownloadListFragment): brings the
 * selected item into view once the list has laid out. No caller shows more than that; the
 * behaviour is read off the selection kept just before the post.
 */
class DispatchRunnable(private val kind: Int, private val target: Any, private val list: List<DownloadItem>) : Runnable {
    override fun run() {
        if (kind != 1) return
        val fragment = target as DownloadListFragment
        // The first selected item wins. With none selected, or with no binding or list view left,
        // nothing scrolls.
        val position = list.indexOfFirst { it.isSelected }
        if (position >= 0) fragment.binding?.recyclerView?.scrollToPosition(position)
    }
}
