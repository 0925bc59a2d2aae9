package free.video.downloader.converter.music.web.ui

import free.video.downloader.converter.music.main.MainActivity
import app.common.AppLauncher
import logging.AppLogger
import extractors.LowLinkLogMessage2

/**
 * Logs the URL. It then opens the URL as an intent through the app launcher, but only when the
 * fragment's activity is a MainActivity.
 */
internal class OpenOtherAppAction(
    private val fragment: WebFragment,
    private val url: String,
) {
    suspend fun invoke() {
        val activity = fragment.activity as? MainActivity
        val logMessage = LowLinkLogMessage2(url, 1)
        AppLogger.d(logMessage)
        if (activity != null) {
            AppLauncher.openIntentUrl(activity, url)
        }
    }

}
