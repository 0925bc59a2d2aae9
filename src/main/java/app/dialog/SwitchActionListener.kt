/*
 * Two-argument callback whose meaning depends on kind. Kind 0 handles the desktop-mode switch of
 * ArchivePopup: it flips the stored desktop flag, flips each open tab's desktop mode and user
 * agent, reloads only the visible tab, logs an event, closes the popup and returns. Every other
 * kind treats the target as a ParseResultCallback, logs parse success or failure and forwards both
 * arguments to it.
 */
package app.dialog

import android.content.Context
import app.base.EventAgent
import app.media.timeline.ParseResultCallback
import download.DownloadItem
import logging.AppLogger
import app.util.BundleUtils
import free.video.downloader.converter.music.App

class SwitchActionListener(val target: Any?, val kind: Int) : Function2<Any?, Any?, Unit> {
    override fun invoke(p1: Any?, p2: Any?) {
        when (this.kind) {
            0 -> {
                val popup = this.target as ArchivePopup
                val tabsView = popup.webFragment.binding?.webViewGroup
                if (tabsView != null) {
                    val isDesktop = App.instance?.getSharedPreferences("common_sp", Context.MODE_PRIVATE)
                        ?.getBoolean("key_desktop", false) ?: false
                    val targetMode = !isDesktop
                    // persist
                    App.instance?.getSharedPreferences("common_sp", Context.MODE_PRIVATE)
                        ?.edit()?.putBoolean("key_desktop", targetMode)?.apply()
                    val currentView = tabsView.getCurrentWebView()
                    // Tabs whose label has no entry in webViewMap are skipped. Tabs other than the
                    // current one get the new user agent but are not reloaded, so it takes effect
                    // on their next load.
                    tabsView.labelList.forEach { label ->
                        val tabView = tabsView.webViewMap[label] ?: return@forEach
                        val isCurrent = tabView == currentView
                        tabView.desktopMode = !tabView.desktopMode
                        tabView.settings.userAgentString = if (tabView.desktopMode)
                            "Mozilla/5.0 (Macintosh; Intel Mac OS X 10_15_7) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/91.0.4472.114 Safari/537.36"
                        else
                            "Mozilla/5.0 (Linux; Android 6.0; Nexus 5 Build/MRA58N) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/96.0.4664.110 Mobile Safari/537.36"
                        if (isCurrent) tabView.reload()
                    }
                }
                // If tabsView is null, nothing is stored or toggled, but the event is still logged
                // and the popup still closes.
                if (popup.desktopChecked) {
                    EventAgent.logEvent("a1_7_3_more_desktop_on")
                } else {
                    EventAgent.logEvent("a1_7_3_more_desktop_off")
                }
                popup.dismissPopup()
                return
            }
        }
        val callback = this.target as ParseResultCallback
        // p1 must be a non-null Boolean or the cast throws; p2 may be null.
        val success = p1 as Boolean
        @Suppress("UNCHECKED_CAST")
        val items = p2 as List<DownloadItem>?
        if (success && !items.isNullOrEmpty()) {
            EventAgent.logBundleEvent(BundleUtils.of("type", "X"), "a1_7_server_parse_succ")
        } else {
            EventAgent.logBundleEvent(BundleUtils.of("type", "X"), "a1_7_server_parse_fail")
        }
        AppLogger.tag("LINK::")
        AppLogger.debug { "parse result: success=$success" }
        callback.invoke(success, items)
    }
}
