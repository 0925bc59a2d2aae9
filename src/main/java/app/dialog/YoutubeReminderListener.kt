/*
 * Saves each checkbox change to the ss_youtube_reminder flag, which YoutubeReminderView reads to
 * set the box's initial state.
 */
package app.dialog

import android.content.Context
import com.zalsabex.android.base.view.checkbox.CustomCheckBox

class YoutubeReminderListener(private val view: YoutubeReminderView) :
    (CustomCheckBox, Boolean) -> Unit {

    override fun invoke(box: CustomCheckBox, checked: Boolean) {
        view.context.getSharedPreferences("common_sp", Context.MODE_PRIVATE).edit()
            .putBoolean("ss_youtube_reminder", checked)
            .apply()
    }

}
