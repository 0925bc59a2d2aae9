/*
 * Handles two click actions. One shows a long storage-permission toast after logging an event. The
 * other logs the prefixed feedback event, opens FeedbackActivity for the popup's url and then
 * dismisses the popup.
 */
package app.ui2

import app.base.EventAgent
import app.base.ToastUtils
import app.dialog.ArchivePopup
import android.view.View
import android.widget.Toast
import free.video.downloader.converter.music.view.activity.AllDownloadPermissionActivity
import free.video.downloader.converter.music.view.activity.FeedbackActivity
import free.video.downloader.converter.music.R

/**
 * Same id dispatch as ViewActionClickListener: 1 expects AllDownloadPermissionActivity, any other
 * value ArchivePopup.
 */
class ViewActionListener(private val view: Any?, private val id: Int) : View.OnClickListener {
    override fun onClick(clickedView: View?) {

        when (id) {
            1 -> {
                val activity = view as AllDownloadPermissionActivity
                EventAgent.logEvent(activity, "action_chick_wait", null)
                val toast = Toast.makeText(activity, R.string.storage_permission_required, Toast.LENGTH_LONG)
                ToastUtils.show(toast)
            }
            else -> {
                val popup = view as ArchivePopup
                // Goes through the prefix path, so with prefixing on, the leading "a1_" is
                // replaced by EventAgent.eventPrefix.
                EventAgent.sendPrefixedName("a1_7_more_feedback")
                // Starts the feedback screen from the popup's own activity before the popup is
                // dismissed.
                FeedbackActivity.start(popup.activity, -1, popup.url)
                popup.dismissPopup()
            }
        }
    }
}
