/*
 * Callback run with a chosen download item: it shows the item in the expanded row and recomputes
 * that row's status icon.
 */
package app.downloads.ui

import app.databinding.ExpandedItemBinding
import download.DownloadItem

class ItemUpdateAction(
    val binding: ExpandedItemBinding,
    delegate: DownloadStatusDelegate,
) : Function1<DownloadItem, Unit> {

    override fun invoke(item: DownloadItem) {
        binding.item = item
        DownloadStatusDelegate.Companion.bindStatusIcon(item, binding)
    }
}
