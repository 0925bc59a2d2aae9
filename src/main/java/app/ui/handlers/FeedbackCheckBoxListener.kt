/*
 * Any toggle of any feedback checkbox asks FeedbackActivity to recheck the submit button, whatever
 * the new state.
 */
package app.ui.handlers

import com.zalsabex.android.base.view.checkbox.CustomCheckBox
import free.video.downloader.converter.music.view.activity.FeedbackActivity

class FeedbackCheckBoxListener(private val activity: FeedbackActivity) :
    Function2<CustomCheckBox, Boolean, Unit> {
    override fun invoke(checkBox: CustomCheckBox, checked: Boolean) {
        activity.updateSubmitEnabled()
    }
}
