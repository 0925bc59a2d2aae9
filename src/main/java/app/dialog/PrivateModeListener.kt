/*
 * Handles the private-mode checkbox in ArchivePopup. It shows a long toast for the new state, logs
 * an on or off event, flips private browsing in the web fragment and closes the popup.
 */
package app.dialog

import android.widget.Toast
import app.base.ToastUtils
import app.base.EventAgent
import com.zalsabex.android.base.view.checkbox.CustomCheckBox
import free.video.downloader.converter.music.R

class PrivateModeListener(val owner: ArchivePopup) : Function2<CustomCheckBox, Boolean, Unit> {
    override fun invoke(view: CustomCheckBox, checked: Boolean) {
        val context = owner.activity
        val message = if (checked) R.string.private_mode_on else R.string.private_mode_off
        val toast = Toast.makeText(context, context.getString(message), Toast.LENGTH_LONG)
        ToastUtils.show(toast)
        if (checked) {
            EventAgent.logEvent("a1_7_4_more_private_on")
        } else {
            EventAgent.logEvent("a1_7_4_more_private_off")
        }
        // Toggles rather than sets, so the checked value only chooses the toast text and event
        // name.
        owner.webFragment.togglePrivateBrowsing()
        owner.dismissPopup()
    }
}
