/*
 * One click listener shared by several views, where kind picks the action and target is cast to
 * the type that action needs. Kind 0 asks to confirm deleting a holder's task along with its
 * related tasks. Kind 1 flips a reminder checkbox, and kind 2 opens a fixed app package or its
 * store page. Any other kind runs a LabelClickHandler's action.
 */
package app.download.ui

import android.content.Context
import android.view.View
import app.callbacks.ClickDispatcher2
import app.databinding.TaskViewHolder
import app.databinding.DialogSsYoutubeBinding as YoutubeReminderBinding
import app.dialog.MessageDialog
import app.dialog.ReadyClickListener
import app.common.AppLauncher
import app.base.EventAgent
import app.download.ui2.LabelClickHandler
import support.CoroutineSupport
import free.video.downloader.converter.music.R

class TaskActionClickListener(private val target: Any, private val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                // A holder with no bound task ignores the click.
                val task = (target as TaskViewHolder).task ?: return
                val context = view.context
                // Related tasks are gathered before the dialog opens, so the delete button's
                // dispatcher receives the whole list.
                val relatedTasks = CoroutineSupport.getRelatedTasks(task)
                MessageDialog(context).apply {
                    bodyText = context.getString(R.string.download_item_delete_confirm)
                    leftText = context.getString(R.string.cancel)
                    leftClickListener = ReadyClickListener(null)
                    rightText = context.getString(R.string.delete)
                    rightClickListener = ClickDispatcher2(1, relatedTasks, null)
                }.showIfHidden()
            }
            1 -> {
                val checkBox = (target as YoutubeReminderBinding).checkBox
                checkBox.setChecked(!checkBox.checked)
            }
            2 -> {
                val ctx = target as Context
                val targetPkg = "instagram.video.downloader.story.saver.ig"
                try {
                    AppLauncher.openAppOrFallback(
                        ctx,
                        targetPkg,
                        "https://play.google.com/store/apps/details?id=$targetPkg"
                    )
                } catch (e: Exception) {
                    // A launch failure is recorded instead of crashing the click.
                    EventAgent.recordError(e, null)
                }
            }
            else -> (target as LabelClickHandler).action.invoke()
        }
    }
}
