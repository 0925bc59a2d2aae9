/*
 * Mirrors the downloader's live task list, filtered by host screen, and keeps selection on the
 * tasks themselves through isSelected; the host, if Refreshable, is refreshed after each list or
 * selection change.
 */
package app.sites

import android.text.format.Formatter
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.databinding.DataBindingUtil
import app.common.PlayTaskHelper
import app.databinding.ItemDownloadingBinding
import com.synerix.android.downloader.NovaDownloader
import com.synerix.android.downloader.db.task.NovaTask
import free.video.downloader.converter.music.R
import free.video.downloader.converter.music.ui.privatefile.PrivateDownloadsActivity
import ui.actions.PrivateTaskFilter
import ui.adapter.BindingAdapter
import ui.adapter.Refreshable

/**
 * The finished downloads of the private folder (on PrivateDownloadsActivity: the private files, a
 * row plays its file outside select mode) or of the import screen (the files not yet private, all
 * selectable). A row tapped in select mode toggles its task; the host is told to refresh.
 */
class DownloadListAdapter(val host: ComponentActivity) : BindingAdapter<ItemDownloadingBinding, NovaTask>() {
    /**
     * Fixed at construction by the host's class, so one adapter never switches between the two
     * lists.
     */
    private val privateList = host is PrivateDownloadsActivity

    /**
     * The private list starts outside select mode, the import screen inside it.
     */
    var selectMode = !privateList

    val tasks: List<NovaTask> get() = items

    init {
        // Observed with the host as lifecycle owner, so updates stop once it is destroyed; each
        // emission replaces the whole list.
        NovaDownloader.updateAllData.observe(host) { all ->
            submitList(if (privateList) PrivateTaskFilter().invoke(all)
                else all.filter { it.isComplete && !NovaDownloader.isPrivateFile(it.localUri) })
            (host as? Refreshable)?.refresh()
        }
    }

    override fun createBinding(parent: ViewGroup): ItemDownloadingBinding =
        DataBindingUtil.inflate(LayoutInflater.from(parent.context), R.layout.item_downloading, parent, false)

    override fun bindItem(itemBinding: ItemDownloadingBinding, item: NovaTask, position: Int) {
        itemBinding.fourthTextView.text = item.name
        itemBinding.eighthTextView.text = Formatter.formatFileSize(host, item.totalSize)
        itemBinding.progressBar.visibility = View.GONE
        // The checkbox shows only in select mode but always reflects isSelected; changing
        // selectMode redraws nothing until rows are bound again.
        itemBinding.checkBox.visibility = if (selectMode) View.VISIBLE else View.GONE
        itemBinding.checkBox.isChecked = item.isSelected
        itemBinding.root.setOnClickListener {
            if (selectMode) {
                item.isSelected = !item.isSelected
                notifyItemChanged(position)
                (host as? Refreshable)?.refresh()
            } else {
                PlayTaskHelper.startPlayer(host, item, "private")
            }
        }
    }

    /** 0: none selected, 1: some, 2: all. */
    fun selectionState(): Int {
        // Three tasks with one selected give 1, all three give 2; an empty list gives 0.
        val selected = items.count { it.isSelected }
        return if (selected == 0) 0 else if (selected < items.size) 1 else 2
    }

    /** Selects every task, or clears them all when all are selected already. */
    fun toggleSelectAll() {
        // States 0 and 1 select everything, state 2 clears; on an empty list nothing changes
        // either way.
        val select = selectionState() != 2
        items.forEach { it.isSelected = select }
        notifyItemRangeChanged(0, items.size)
        (host as? Refreshable)?.refresh()
    }
}
