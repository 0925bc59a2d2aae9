/*
 * Runs as a coroutine body and shows the confirm dialog stored in the activity's speedSampler
 * field after a short delay. The dialog is created once and reused, and batteryOptDialogShown
 * records that it has been shown.
 */
package app.download.ui

import app.base.AppUtil
import app.callback.BooleanCallback
import app.dialog.ConfirmDialog
import free.video.downloader.converter.music.downloading.DownloadResultActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

class BatteryOptDialogCoroutine(val activity: DownloadResultActivity) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = run()

    suspend fun run() {
        // 延迟500ms
        delay(500)
        // Checked after the delay because the task may have finished or the activity been
        // destroyed in the meantime.
        if (activity.taskFinished || AppUtil.isActivityGone(activity)) {
            return
        }
        if (activity.speedSampler == null) {
            activity.speedSampler = ConfirmDialog(activity, BooleanCallback(activity, 1))
        }
        if (activity.speedSampler?.isShowing == false) {
            activity.speedSampler?.show()
            DownloadResultActivity.batteryOptDialogShown = true
        }
    }

}
