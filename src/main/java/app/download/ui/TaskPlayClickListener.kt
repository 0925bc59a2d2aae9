package app.download.ui

import android.view.View
import app.databinding.TaskViewHolder
import app.common.PlayTaskHelper

/**
 * kind 0 plays the holder's task; any other kind does nothing.
 */
class TaskPlayClickListener(private val holder: Any, private val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                // A holder with no bound task ignores the click.
                val task = (holder as TaskViewHolder).task ?: return
                PlayTaskHelper.startPlayer(view.context, task, "play_btn")
            }
        }
    }
}
