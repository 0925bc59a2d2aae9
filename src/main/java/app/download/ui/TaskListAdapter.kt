/*
 * Keeps the rows in its own items list. submitList swaps in a whole new list and redraws
 * everything. Each row's TaskViewHolder gets its binding and this adapter, so it can reach host
 * and headerAdapter through it.
 */
package app.download.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import app.databinding.ItemDownloadingBinding
import app.databinding.TaskViewHolder
import callback.RefreshCallback
import com.synerix.android.downloader.db.task.NovaTask
import free.video.downloader.converter.music.R
import free.video.downloader.converter.music.downloading.DownloadingActivity

/** Rows of the downloads list (item_downloading), running and finished tasks alike. */
class TaskListAdapter(@JvmField val host: DownloadingActivity) : RecyclerView.Adapter<TaskViewHolder>() {
    /**
     * Read by position in onBindViewHolder and sized by getItemCount; only submitList changes its
     * content.
     */
    val items = ArrayList<NovaTask>()

    /** Told when the selection changes. */
    var headerAdapter: RefreshCallback? = host

    fun submitList(list: List<NovaTask>) {
        items.clear()
        items.addAll(list)
        // A whole-list change notice: every visible row is rebound, whatever actually changed.
        notifyDataSetChanged()
    }

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TaskViewHolder {
        val binding: ItemDownloadingBinding =
            DataBindingUtil.inflate(LayoutInflater.from(parent.context), R.layout.item_downloading, parent, false)
        return TaskViewHolder(binding, this)
    }

    override fun onBindViewHolder(holder: TaskViewHolder, position: Int) = holder.bind(items[position])
}
