/*
 * Opens the remembered lastLink when a launched activity returns RESULT_OK (-1). Any other result
 * code, or an empty lastLink, does nothing.
 */
package app.ui.handlers

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import free.video.downloader.converter.music.view.activity.BaseDownloadActivity

class LauncherResultHandler(
    private val activity: BaseDownloadActivity
) : ActivityResultCallback<ActivityResult> {
    override fun onActivityResult(result: ActivityResult) {
        if (result.resultCode == -1) {
            val link = activity.lastLink
            if (link.isNotEmpty()) {
                activity.onLinkDetected(link)
            }
        }
    }
}
