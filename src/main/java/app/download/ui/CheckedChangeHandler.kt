/*
 * Reacts to a row's checkbox toggle by storing the selection on the holder's task, refreshing the
 * header adapter, then swapping the row background.
 */
package app.download.ui

import app.databinding.TaskViewHolder
import com.zalsabex.android.base.view.checkbox.CustomCheckBox
import free.video.downloader.converter.music.R

class CheckedChangeHandler(val holder: TaskViewHolder, val adapter: TaskListAdapter) : (CustomCheckBox, Boolean) -> Unit {
    override fun invoke(
        ccb: CustomCheckBox,
        isSelected: Boolean
    ) {
        // A holder without a task still refreshes and recolors.
        holder.task?.apply { this.isSelected = isSelected }
        adapter.headerAdapter?.refresh()
        holder.container.setBackgroundResource(if (isSelected) R.drawable.bg_task_selected else R.drawable.bg_task_unselected)
    }
}
