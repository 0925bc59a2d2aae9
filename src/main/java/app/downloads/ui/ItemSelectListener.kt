/*
 * One listener per chip; selection within adapter.list is exclusive.
 */
package app.downloads.ui

import android.view.View
import app.databinding.ItemChipBinding
import download.DownloadItem

/**
 * A chip tap in a grouped result row: the tapped item becomes the group's only selected one, the
 * chips redraw and the row shows it (the adapter's itemClickListener).
 */
class ItemSelectListener(
    val adapter: DownloadStatusDelegate.TaskListAdapter,
    val binding: ItemChipBinding,
    val item: DownloadItem,
) : View.OnClickListener {
    override fun onClick(v: View) {
        // Compares by identity, so only the tapped object ends up selected, not an equal copy of
        // it.
        adapter.list.forEach { it.selected = it === item }
        adapter.notifyDataSetChanged()
        // The optional callback runs last, after the chips already show the new selection.
        adapter.itemClickListener?.invoke(item)
    }
}
