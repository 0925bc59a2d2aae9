package app.ui.handlers

import androidx.work.impl.WorkDatabase
import app.base.AppUtil
import app.base.EventAgent
import app.dialog.GuideListener
import free.video.downloader.converter.music.view.activity.AllDownloadPermissionActivity

class PhotoPermissionHandler(
    private val target: Any?
) : GuideListener, tc.a_2<Any?> {

    /**
     * A database is not an AllDownloadPermissionActivity, so such instances work only through get.
     */
    constructor(workDatabase: WorkDatabase) : this(target = workDatabase)

    /**
     * onConfirm and onCancel throw ClassCastException unless target is an
     * AllDownloadPermissionActivity.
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

    // Also used as a provider of the module's value
    override fun get(): Any? {
        // A target of any other type makes this cast throw.
        val value = (target as x9.a_2).b
        Ca.q_2.c(value)
        return value
    }
}
