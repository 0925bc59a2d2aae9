/*
 * Adapter delegate for a grouped download row that holds several download items as one list entry.
 * On bind it shows the selected item, or else the first one. It also sets a status icon from the
 * matching downloader task's merge status and fills a nested list with one chip per item. Choosing
 * a chip goes through ItemUpdateAction, which rebinds that item and recomputes the icon through
 * the shared companion method. The download button gets an ItemClick built from the whole group.
 */
package app.downloads.ui

import app.R
import app.databinding.ExpandedItemBinding
import app.databinding.ItemChipBinding
import app.download.ui2.GroupedResultSheet
import ui.adapter.BindingAdapter
import bindings.ViewBindings
import download.DownloadItem
import whatsapp.ItemClick
import views.ViewClicks
import com.synerix.android.downloader.NovaDownloader
import com.synerix.android.downloader.db.task.NovaTask

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

import java.util.concurrent.CopyOnWriteArrayList

class DownloadStatusDelegate(val actions: GroupedResultSheet) :
    BindingAdapter<ExpandedItemBinding, List<DownloadItem>>() {

    override fun bindItem(
        binding: ExpandedItemBinding,
        item: List<DownloadItem>,
        position: Int
    ) {
        // An empty group leaves the binding untouched, so a recycled row keeps what it showed
        // before.
        if (item.isEmpty()) return

        // If several items are flagged selected, the first flagged one wins. If none is flagged,
        // the first item is shown.
        val selectedItem = item.firstOrNull { it.selected } ?: item[0]
        binding.item = selectedItem
        bindStatusIcon(selectedItem, binding)

        // A new nested adapter is built on every bind over this group's list.
        val taskAdapter = TaskListAdapter(item)
        taskAdapter.itemClickListener = ItemUpdateAction(binding, this)
        binding.taskList.setAdapter(taskAdapter)

        val downloadView = binding.downloadView
        ViewClicks.setOnClick(downloadView, ItemClick(item, this))
    }

    override fun createBinding(
        parent: ViewGroup
    ): ExpandedItemBinding {
        return ViewBindings.inflate(LayoutInflater.from(parent.context), free.video.downloader.converter.music.R.layout.item_download_list_multi, parent, false, null) as ExpandedItemBinding
    }

    companion object {
        @JvmStatic
        fun bindStatusIcon(item: DownloadItem, binding: ExpandedItemBinding) {
            // A null task list leaves the task null, which falls into the -1 branch.
            val tasks = NovaDownloader.updateAllData.value as CopyOnWriteArrayList<NovaTask>?
            val task = tasks?.find { it.sourceUrl == item.sourceUrl }
            val mergeStatus = task?.mergeStatus
            // Icon state by merge status ordinal; any other or missing status maps to -1.
            val i = when (mergeStatus?.ordinal) {
                4 -> 1
                5 -> 2
                2 -> 3
                9 -> 4
                else -> -1
            }
            val icon = binding.downloadView
            // Codes 1 to 3 hide the icon but keep its space, and -1 shows the reselect icon on a
            // white circle. Code 4 shows the theme-dependent tip icon with no background. Example:
            // ordinal 5 maps to 2, so the icon becomes INVISIBLE.
            if (i == 1 || i == 2 || i == 3) {
                icon.visibility = View.INVISIBLE
            } else if (i != 4) {
                icon.visibility = View.VISIBLE
                icon.setImageResource(R.drawable.ic_reselect)
                icon.setBackgroundResource(R.drawable.shape_white_circle)
            } else {
                icon.visibility = View.VISIBLE
                val ctx = binding.getRoot().getContext()
                // Mode 0 is Context.MODE_PRIVATE.
                val sp = ctx.getSharedPreferences("base_sp", 0)
                // Only the AppTheme.Dark id selects the light tip icon. Any other value, including the
                // default, uses the dark one.
                val currentTheme = sp.getInt("theme", free.video.downloader.converter.music.R.style.AppTheme_Light)
                val printer = if (currentTheme == free.video.downloader.converter.music.R.style.AppTheme_Dark) R.drawable.ic_tip_light else R.drawable.ic_tip_dark
                val icon = binding.downloadView
                icon.setImageResource(printer)
                // Resource id 0 clears a white-circle background left on a recycled view by the
                // reselect branch.
                icon.setBackgroundResource(0)
            }
        }
    }

    /**
     * Holder for one chip row; onBindViewHolder casts every holder it gets to this type.
     */
    inner class TaskViewHolder(val binding: ItemChipBinding) : RecyclerView.ViewHolder(binding.getRoot())

    inner class TaskListAdapter(val list: List<DownloadItem>) :
        RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        var itemClickListener: ItemUpdateAction? = null

        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): RecyclerView.ViewHolder {
            val ctx = parent.getContext()
            val inflater = LayoutInflater.from(ctx)
            val binding = ViewBindings.inflate(inflater, free.video.downloader.converter.music.R.layout.item_multi_list_resolution, parent, false, null) as ItemChipBinding
            return TaskViewHolder(binding)
        }

        override fun onBindViewHolder(
            holder: RecyclerView.ViewHolder,
            position: Int
        ) {
            val taskHolder = holder as TaskViewHolder
            val item = list[position]
            val itemBinding = taskHolder.binding
            itemBinding.title.setText(item.title)
            // The selected state highlights the chosen item's chip. The click listener receives
            // this adapter, the chip binding and the item.
            itemBinding.title.setSelected(item.selected)
            itemBinding.title.setOnClickListener(ItemSelectListener(this, itemBinding, item))
        }

        override fun getItemCount(): Int {
            return list.size
        }
    }
}
