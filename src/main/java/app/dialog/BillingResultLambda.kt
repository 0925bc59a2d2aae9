/*
 * Routes its single argument by kind. Kind 0 treats target as a WelcomeGuideDialog and dismisses
 * it on a View event. Any other kind treats target as MainActivity and passes an Event's Pair<Int,
 * Int> content to AdManager.loadLinkBanner.
 */
package app.dialog

import android.view.View
import app.ad.AdManager
import app.analytics.AnalyticsParams
import app.event.Event
import app.util.DialogUtils
import free.video.downloader.converter.music.main.MainActivity

class BillingResultLambda(val target: Any?, val kind: Int) : Function1<Any?, Any?> {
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
                val it = event as Event<Pair<Int, Int>>
                // A null from getContentIfNotHandled skips the banner load. The casts above throw
                // ClassCastException if target or event has another type.
                it.getContentIfNotHandled()?.let {
                    AdManager.loadLinkBanner(self, it)
                }
                Unit
            }
        }
    }
}
