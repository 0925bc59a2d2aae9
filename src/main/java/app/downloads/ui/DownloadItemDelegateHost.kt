/*
 * Adapter delegate for download rows in the download list fragment. It creates each row binding
 * and wires the row's download button to a DownloadClickListener, which reaches the fragment
 * through this adapter's actions property. On every bind it sets the item and the row background.
 */
package app.downloads.ui

import app.databinding.ItemRowBinding
import app.download.ui2.DownloadListFragment
import ui.adapter.BindingAdapter
import bindings.ViewBindings
import download.DownloadItem

import android.view.LayoutInflater
import android.view.ViewGroup
import free.video.downloader.converter.music.R

class DownloadItemDelegateHost(val actions: DownloadListFragment) :
    BindingAdapter<ItemRowBinding, DownloadItem>() {

    override fun bindItem(binding: ItemRowBinding, item: DownloadItem, position: Int) {
        binding.item = item
        val itemCl = binding.itemCl
        itemCl.setBackgroundResource(R.drawable.bg_download_item)
    }

    override fun createBinding(parent: ViewGroup): ItemRowBinding {
        val inflater = LayoutInflater.from(parent.context)
        val itemView = ViewBindings.inflate(inflater, R.layout.item_download_list_un_adaptation, parent, false, null) as ItemRowBinding
        // Attached once per binding: the listener reads the item from the binding at click time,
        // so rebinding needs no new listener.
        itemView.downloadView.setOnClickListener(DownloadClickListener(this, itemView))
        return itemView
    }
}
