/*
 * Creates the row's three listeners once per holder, and bind changes only the data. A recycled
 * row therefore keeps its listeners and just receives a new task. Each listener is given the
 * holder itself, and through it the task field.
 */
package app.databinding

import android.text.format.Formatter
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.download.ui.CheckedChangeHandler
import app.download.ui.MoreLongClickListener
import app.download.ui.TaskListAdapter
import app.ui.util.ClickDebouncer
import com.synerix.android.downloader.db.task.NovaTask
import free.video.downloader.converter.music.R

/**
 * A row of the downloads list: name, size (done/total while running), progress, selection box. A tap
 * opens a finished file (else the More sheet), a long press opens the More sheet.
 */
class TaskViewHolder(val binding: ItemDownloadingBinding, adapter: TaskListAdapter) : RecyclerView.ViewHolder(binding.root) {
    /**
     * Null until the first bind, and replaced on every bind as the holder is recycled.
     */
    @JvmField var task: NovaTask? = null
    val container = binding.rootLayout
    val checkBox = binding.checkBox

    init {
        checkBox.setOnCheckedChangeListener(CheckedChangeHandler(this, adapter))
        container.setOnClickListener(ClickDebouncer(2, adapter, this))
        container.setOnLongClickListener(MoreLongClickListener(this, adapter))
    }

    fun bind(task: NovaTask) {
        // Stored first, because setting isChecked below can fire the check listener, which
        // receives this holder.
        this.task = task
        val context = itemView.context
        binding.fourthTextView.text = task.name
        val total = Formatter.formatFileSize(context, task.totalSize)
        // A finished task shows only the total, such as 10 MB. Otherwise it shows done/total, such
        // as 3.0 MB/10 MB, each formatted for the context's locale.
        binding.eighthTextView.text = if (task.isComplete) total
            else Formatter.formatFileSize(context, task.currentSize) + "/" + total
        binding.progressBar.visibility = if (task.isComplete) View.GONE else View.VISIBLE
        // The progress is written in every state. For a finished task the bar is gone, so the
        // value is not seen.
        binding.progressBar.progress = task.progress
        checkBox.visibility = if (task.showCheckBox) View.VISIBLE else View.GONE
        checkBox.isChecked = task.isSelected
        // The background follows isSelected on every bind, so a recycled row never keeps another
        // task's highlight.
        container.setBackgroundResource(if (task.isSelected) R.drawable.bg_task_selected else R.drawable.bg_task_unselected)
    }
}
