/*
 * Handles a tap on a history row. It logs the row's site, or "NONE" when no site comes from the
 * URL. SocialLinkRouter may claim the URL first; otherwise the URL opens in MainActivity.
 */
package free.video.downloader.converter.music.history

import android.os.Bundle
import app.base.EventAgent
import app.base.UrlUtils
import free.video.downloader.converter.music.main.MainActivity
import history.ui.ItemClickListener
import app.common.SocialLinkRouter
import app.history.HistoryItem
import app.ui.BaseActivity

class HistoryItemClickListener(private val activity: HistoryActivity) : ItemClickListener {
    override fun onItemClick(item: HistoryItem?) {
        val baseActivity: BaseActivity = activity
        val bundle = Bundle()
        bundle.putString("site", UrlUtils.getSite(item?.url)?.takeIf { it.isNotEmpty() } ?: "NONE")
        EventAgent.sendPrefixedEvent(bundle, "a1_7_2_more_history_load")
        EventAgent.sendEvent("history_click", Bundle())
        if (!SocialLinkRouter.interceptLink(baseActivity, item?.url.orEmpty())) {
            MainActivity.IntentLauncher.startFromUrl(baseActivity, item?.url)
        }
        // This runs on both paths, so the history screen closes whether or not the link was
        // intercepted.
        baseActivity.finish()
    }
}
