/*
 * Routes a click by kind, casting first and second to what that branch needs: kind 0 forwards to a
 * wrapped listener with a 500 ms lockout, kind 1 hands a label's data to its holder's callback,
 * and any other kind handles a tap on a task row.
 */
package app.ui.util

import android.view.View
import app.base.MediaHelper
import app.util.DialogUtils
import app.databinding.TaskViewHolder
import app.dialog.TaskMoreDialog
import app.download.ui.TaskListAdapter
import app.download.ui.TaskOpenAction
import app.sites.LabelHolder
import app.sites.LabelItem
import media.info.db.MergeStatus

class ClickDebouncer(private val kind: Int, private val first: Any, private val second: Any) : View.OnClickListener {
    override fun onClick(v: View) {
        //原始点击事件
        if (kind == 0) {
            val view = first as View
            val originalListener = second as View.OnClickListener
            // Clickability is switched off before delegating and restored by a task posted 500 ms
            // later, so repeat taps in between are not dispatched.
            view.isClickable = false
            originalListener.onClick(v)
            view.postDelayed({ view.isClickable = true }, 500L)
        } else if (kind == 1) {
            val labelHolder = first as LabelHolder
            // The !! throws if the item carries no label data; nothing is invoked when
            // listenerHolder is null.
            val dataBeanLabel = (second as LabelItem).labelData!!
            val listenerHolder = labelHolder.listenerHolder
            if (listenerHolder != null) {
                listenerHolder.listener.callback.invoke(dataBeanLabel)
            }
        } else {
            val adapter = first as TaskListAdapter
            val holder = second as TaskViewHolder
            val context = holder.itemView.context
            val task = holder.task
            // In selection mode a tap toggles the row's checkbox; otherwise a fully merged task
            // opens its local file and any other task shows the more-actions dialog.
            if (task?.showCheckBox == true) {
                holder.checkBox.performClick()
            } else {
                if (task?.mergeStatus == MergeStatus.ALL_COMPLETE) {
                    if (task != null) {
                        MediaHelper.openLocal(
                            context = context,
                            file = task.localUri,
                            action = TaskOpenAction(
                                task,
                                adapter,
                                context
                            )
                        )
                    }
                } else {
                    if (task != null) {
                        DialogUtils.showDialog(TaskMoreDialog(adapter.host, task))
                    }
                }
            }
        }
    }
}
