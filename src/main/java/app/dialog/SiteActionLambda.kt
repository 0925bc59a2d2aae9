/*
 * Dispatches by kind. Kind 0 dismisses a WelcomeGuideDialog target on a View event. Any other kind
 * logs a JumpBrowserMessage for a url String and then opens that url in the MainActivity target.
 */
package app.dialog

import android.view.View
import app.analytics.AnalyticsParams
import logging.AppLogger
import extractors.JumpBrowserMessage
import app.util.DialogUtils
import free.video.downloader.converter.music.main.MainActivity

class SiteActionLambda(val target: Any?, val kind: Int) : Function1<Any?, Any?> {
    override fun invoke(event: Any?): Any? {
        return when (kind) {
            0 -> {
                val self = target as WelcomeGuideDialog
                val it = event as View
                AnalyticsParams.params
                DialogUtils.dismiss(self)
                Unit
            }
            else -> {
                val self = target as MainActivity
                val url = event as String?
                AppLogger.instance.log(JumpBrowserMessage(url, 1))
                // The url is logged even when null, and url!! then throws NullPointerException, so
                // callers must pass a non-null String.
                self.openUrl(url!!)
                Unit
           }
        }
    }
}
