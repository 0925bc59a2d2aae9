/*
 * Adapter delegate that inflates card rows for download items in the task list dialog and binds
 * each item to its row through data binding. The row's click listener is attached once, when the
 * binding is created, not on each bind. It receives a fixed code, this adapter and the binding.
 */
package app.downloads.ui

import app.databinding.ItemCardBinding
import app.ui.handlers.PasteOrUpdateClickListener
import app.download.ui2.TaskListDialog
import ui.adapter.BindingAdapter
import bindings.ViewBindings
import download.DownloadItem

import android.view.LayoutInflater
import android.view.ViewGroup
import free.video.downloader.converter.music.R

class DownloadItemDelegate(val actions: TaskListDialog) :
    BindingAdapter<ItemCardBinding, DownloadItem>() {

    override fun bindItem(
        binding: ItemCardBinding,
        item: DownloadItem,
        position: Int
    ) {
        binding.item = item
    }

    override fun createBinding(parent: ViewGroup): ItemCardBinding {
        val layoutInflater = LayoutInflater.from(parent.context)
        val binding: ItemCardBinding =
            ViewBindings.inflate(layoutInflater, R.layout.item_download_list_adaptation, parent, false, null) as ItemCardBinding
        // Attaching here rather than in bindItem means recycled rows reuse one listener instance.
        binding.root.setOnClickListener(PasteOrUpdateClickListener(1, this, binding))
        return binding
    }
}
