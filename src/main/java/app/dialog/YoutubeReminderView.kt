/*
 * Dialog with a reminder checkbox whose state persists in shared preferences. initViews loads the
 * saved flag into the box, and YoutubeReminderListener writes every later change back.
 */
package app.dialog

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import androidx.databinding.DataBindingUtil
import app.databinding.DialogSsYoutubeBinding as YoutubeReminderBinding
import app.download.ui.TaskActionClickListener
import free.video.downloader.converter.music.R

class YoutubeReminderView(context: Context) : BaseDialog(context) {

    var binding: YoutubeReminderBinding? = null

    override fun createView(): View {
        binding = DataBindingUtil.inflate(
            LayoutInflater.from(context), R.layout.dialog_ss_youtube, null, false, null
        )
        return binding!!.root
    }

    override fun initViews() {
        binding?.apply {

            val checked = context.getSharedPreferences("common_sp", Context.MODE_PRIVATE)
                .getBoolean("ss_youtube_reminder", false)
            // This runs before bindListeners attaches the change listener, so loading the saved
            // value does not write it back.
            checkBox.setChecked(checked)

        }
    }

    override fun bindListeners() {
        binding?.apply {
            dismissView.setOnClickListener(ReminderClickListener(this@YoutubeReminderView, 0))
            checkBox.setOnCheckedChangeListener(YoutubeReminderListener(this@YoutubeReminderView))
            // Inside apply, this is the binding rather than the dialog, so TaskActionClickListener
            // receives the binding.
            confirmView.setOnClickListener(TaskActionClickListener(this, 1))
        }
    }
}
