package app.setup

import android.content.ComponentCallbacks
import android.content.Intent
import app.ui.util.hasNotificationPermission
import free.video.downloader.converter.music.App
import free.video.downloader.converter.music.notify.DownloadStateService
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/** Kind 0, the only one the app creates (App's download-service start); the tab-container kind named views that exist nowhere. */
class CallbackAction(
    private val target: ComponentCallbacks,
    private val kind: Int
) : (Any?) -> Unit {

    override fun invoke(value: Any?) {
        when (kind) {

            // This kind expects an App target and a Boolean value.
            0 -> {
                val app = target as App

                val enabled = value as Boolean
                if (!enabled || !app.hasNotificationPermission() || app.activityCount <= 0) {
                    return
                }

                // Start the download state service, retrying up to three times while activities are started.
                app.appScope.launch {
                    // Makes up to three attempts and stops as soon as no activity is started.
                    // After each failure it waits 200 ms, so there is at most 600 ms of waiting in
                    // total.
                    for (attempt in 0 until 3) {
                        if (app.activityCount <= 0) {
                            break
                        }
                        try {
                            val intent = Intent(app, DownloadStateService::class.java)
                            intent.putExtra("download_resource", true)
                            // startService can throw when the app is not allowed to start
                            // services, for example from the background; the catch turns that into
                            // a retry.
                            app.startService(intent)
                            break
                        } catch (e: Throwable) {
                            delay(200L)
                        }
                    }
                }
            }
        }
    }
}
