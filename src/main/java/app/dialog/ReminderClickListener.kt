/*
 * dismissIfShowing makes a click on a reminder that is already closed do nothing.
 */
package app.dialog

import android.view.View

/** The YouTube reminder's close text (kind 0): closes the reminder if it is showing. */
class ReminderClickListener(val dialog: YoutubeReminderView, val kind: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        dialog.dismissIfShowing()
    }
}
