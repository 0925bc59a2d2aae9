/*
 * Opens the more-options dialog for the task bound to the tapped row, after sending a tap
 * analytics event.
 */
package app.download.ui;

import android.content.Context;
import android.view.View;

import app.base.EventAgent;
import app.databinding.TaskViewHolder;
import app.dialog.TaskMoreDialog;
import app.util.DialogUtils;

import com.synerix.android.downloader.db.task.NovaTask;

public final class MoreClickListener implements View.OnClickListener {
    public final TaskViewHolder viewHolder;
    public final TaskListAdapter item;

    public MoreClickListener(TaskViewHolder viewHolder, TaskListAdapter item) {
        this.viewHolder = viewHolder;
        this.item = item;
    }

    @Override
    public final void onClick(View view) {
        TaskViewHolder holder = viewHolder;
        TaskListAdapter adapter = item;
        NovaTask task = holder.task;
        // A row with no bound task ignores the tap and sends no event.
        if (task == null) {
            return;
        }
        EventAgent.sendPrefixedName("a1_9_1_downhistory_res_more_tap");
        // The dialog is created on the adapter's host, not on the tapped view's context.
        Context context = adapter.host;

        DialogUtils.show(new TaskMoreDialog(context, task));
    }
}
