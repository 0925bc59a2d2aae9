/*
 * Handles the two buttons of the photo permission guide on the permission screen and logs which
 * one was chosen.
 */
package app.ui.handlers

import app.base.AppUtil
import app.base.EventAgent
import app.dialog.GuideListener
import free.video.downloader.converter.music.view.activity.AllDownloadPermissionActivity

class PhotoPermissionHandler(
    private val target: Any?
) : GuideListener {

    /**
     * Confirm logs the "c_no" event and closes the screen. Cancel logs "c_allow" and opens the
     * app's settings. Both casts require an AllDownloadPermissionActivity target.
     */
    override fun onConfirm() {
        val activity = target as AllDownloadPermissionActivity
        EventAgent.logEvent(activity, "action_photo_permission_c_no", null)
        activity.finish()
    }

    override fun onCancel() {
        val activity = target as AllDownloadPermissionActivity
        EventAgent.logEvent(activity, "action_photo_permission_c_allow", null)
        AppUtil.openAppSettings(activity)
    }
}
