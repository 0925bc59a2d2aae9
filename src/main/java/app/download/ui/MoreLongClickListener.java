/*
 * Does on a long press what MoreClickListener does on a tap. It opens the more-options dialog for
 * the row's task and sends the same analytics event.
 */
package app.download.ui;

import android.app.Activity;
import android.view.View;

import app.base.EventAgent;
import app.databinding.TaskViewHolder;
import app.dialog.TaskMoreDialog;
import app.util.DialogUtils;

import com.synerix.android.downloader.db.task.NovaTask;

public final class MoreLongClickListener implements View.OnLongClickListener {
    public final TaskViewHolder viewHolder;
    public final TaskListAdapter item;

    public MoreLongClickListener(TaskViewHolder viewHolder, TaskListAdapter item) {
        this.viewHolder = viewHolder;
        this.item = item;
    }

    @Override
    public final boolean onLongClick(View view) {
        TaskViewHolder holder = viewHolder;
        TaskListAdapter adapter = item;
        NovaTask task = holder.task;
        if (task == null) {
            // When no task is bound, returning false leaves the long press unconsumed. After the
            // dialog is shown, returning true marks the long press as consumed.
            return false;
        }
        EventAgent.sendPrefixedName("a1_9_1_downhistory_res_more_tap");
        Activity context = adapter.host;

        DialogUtils.show(new TaskMoreDialog(context, task));
        return true;
    }

}
