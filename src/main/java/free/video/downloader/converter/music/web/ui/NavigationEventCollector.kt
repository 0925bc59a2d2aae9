/*
 * Carries out each navigation event from the view model for the fragment: going back, opening the
 * history screen, loading a picked URL, and recording loaded pages. For a loaded page it rewrites
 * the shared in-memory recent list at once and then persists the entry in the background, so the
 * list redraw at the end already sees the new order.
 */
package free.video.downloader.converter.music.web.ui

import android.content.Intent
import android.os.Bundle
import com.zalsabex.android.mediaprovider.db.HistoryInsertAction
import com.zalsabex.android.mediaprovider.db.HistoryRepository as HistoryStore
import app.base.CoroutineScopes as AppScope
import app.base.EventAgent
import app.base.UrlUtils
import event.NavigationEvent
import free.video.downloader.converter.music.history.HistoryActivity
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import app.common.SocialLinkRouter
import app.history.HistoryItem
import parse.load.LoadParam
import parse.load.FromChannel as LoadSource

internal class NavigationEventCollector(private val fragment: WebFragment) : FlowCollector<NavigationEvent> {
    override suspend fun emit(value: NavigationEvent) {
        when (value) {
            is NavigationEvent.Back -> {
                fragment.loadUrl(null, null)
            }
            NavigationEvent.Home -> {
                val intent = Intent(fragment.requireContext(), HistoryActivity::class.java)
                fragment.startActivity(intent)
                EventAgent.logEvent("a1_2_history_home_more_tap")
            }
            is NavigationEvent.OpenUrl -> {
                val url = value.url
                val bundle = Bundle()
                bundle.putString("site", UrlUtils.encode(url))
                EventAgent.logBundleEvent(bundle, "a1_2_history_home_more_tap")
                // When the router intercepts the link, nothing loads in the web view; otherwise
                // the page loads tagged as coming from the home recent list.
                if (!SocialLinkRouter.interceptLink(fragment.requireActivity(), url)) {
                    fragment.loadUrl(url, LoadParam(LoadSource.HomeRecent))
                }
            }
            is NavigationEvent.PageLoaded -> {
                val context = fragment.requireContext()
                val url = value.url
                val currentTimeMillis = System.currentTimeMillis()
                // Blank URLs and about:blank are not recorded in history.
                if (url != null && !url.isBlank() && url != "about:blank" && context != null) {
                    val applicationContext = context.applicationContext
                    if (applicationContext != null) {
                        // Move the page to the end of the in-memory history, then persist it
                        val history = HistoryStore.recentList.filter { it.url != url }.toMutableList()
                        // For a recent list [a, b, c] and a load of b, the list becomes [a, c, b],
                        // with b carrying the new timestamp.
                        history.add(HistoryItem(url, currentTimeMillis))
                        HistoryStore.recentList = history
                        // The insert uses the app-wide scope and the application context, so it is
                        // not tied to the fragment's lifecycle.
                        AppScope.get().launch {
                            HistoryInsertAction(applicationContext, url, currentTimeMillis).invoke()
                        }
                    }
                }
                // This runs for every PageLoaded event, including skipped URLs, and only while the
                // binding exists.
                fragment.binding?.homepageView?.refreshRecentList()
            }
        }
    }
}
