/*
 * Turns download lifecycle outcomes into analytics events: starts, successes, failures, file-write
 * errors and timing errors. Event names are chosen from the task's channel ("WEB_PAGE" or
 * "LINK_PAGE"), whether it was a direct or list download, the retry flag, and a prefix of the
 * data-source string. Bundles usually carry the site taken from the URL and a reason. Success
 * reporting first sends its events, then checks that the downloaded file exists and calls the
 * failure path if it does not, so one task can yield both. logEvent sends nothing when
 * NovaDownloader.applicationContext is null and swallows any exception.
 */
package app.downloader

import android.content.Context
import android.os.Bundle
import app.base.EventAgent
import app.base.UrlUtils
import com.synerix.android.downloader.NovaDownloader
import com.synerix.android.downloader.bean.DownloadStatsBean
import com.synerix.android.downloader.db.MediaInfoDatabase
import com.synerix.android.downloader.db.task.NovaTask
import file.info.UriFileInfoReader
import filter.UrlFilter
import storage.StoragePreference
import app.util.BundleUtils

object DownloadEventTracker {
    @JvmStatic
    fun reportDownloadFailed(task: NovaTask, errorMsg: String) {
        // Copies the task's fields into a DownloadStatsBean so that logDownloadFailure works from
        // plain values and the bean rather than from a NovaTask.
        logDownloadFailure(
            task.staticQuality, task.fromUrl, task.dataSource, errorMsg, DownloadStatsBean(
                task.linkType, task.fromChannel, task.isDownloadDirectly, task.isFromClick,
                task.mode, isRetry = task.isRetry
            )
        )
    }

    @JvmStatic
    fun reportDownloadStart(url: String?, dataSource: String?) {
        // Prefixes are tested in order and the first match wins. For example, "download_home"
        // gives "download_start_normal". A null or unmatched dataSource gives
        // "download_start_unknown".
        val eventByDataSource = when {
            dataSource?.startsWith("common") == true -> "download_start"
            dataSource?.startsWith("single") == true -> "fit_download_start"
            dataSource?.startsWith("timeline") == true -> "fit2_download_start"
            dataSource?.startsWith("link_parse") == true -> "fit3_download_start"
            dataSource?.startsWith("download") == true -> "download_start_normal"
            dataSource?.startsWith("adapter_unite") == true -> "download_start_adapter_unite"
            else -> "download_start_unknown"
        }

        // The site is computed once and sent both in the per-source event and in the catch-all
        // "all_download_start" event.
        val site = UrlUtils.getSite(url)
        EventAgent.reportEvent(eventByDataSource, BundleUtils.bundleOf("site", site))
        EventAgent.reportEvent("all_download_start", Bundle().apply {
            putString("site", site)
        })
        // An extra event fires only when the data source contains one of two site markers, and the
        // text after the marker becomes "from". For example, a source ending in the first marker
        // plus "search" sends from = "search". If both markers are present, only the first branch
        // fires. Inside each branch, dataSource is non-null because the check is "== true".
        when {
            dataSource?.contains("pornhub_") == true -> {
                EventAgent.reportEvent(
                    "pornhub_download_start",
                    BundleUtils.bundleOf("from", dataSource.substringAfter("pornhub_"))
                )
            }

            dataSource?.contains("xnxx/xvideos_") == true -> {
                EventAgent.reportEvent(
                    "xnxx_xvideos_download_start",
                    BundleUtils.bundleOf(
                        "from", dataSource.substringAfter("xnxx/xvideos_")
                    )
                )
            }
        }
    }

    @JvmStatic
    fun reportDownloadSucceeded(task: NovaTask) {
        // The task's own retry-success event is sent before any of the channel events below.
        task.reportRetrySuccessEvent()
        // Only first-attempt web-page successes reach this block. Retried web successes are
        // counted only by the aggregate event further down.
        if (task.fromChannel == "WEB_PAGE" && !task.isRetry) {
            if (task.isDownloadDirectly) {
                EventAgent.trackEvent(Bundle().apply {
                    putString("site", UrlUtils.getSite(task.fromUrl))
                    putString("mode", task.mode)
                }, "a1_6_web_download_one_down_succ")
            } else {
                EventAgent.trackEvent(Bundle().apply {
                    putString("type", task.staticQuality)
                    putString("site", UrlUtils.getSite(task.fromUrl))
                    putString("mode", task.mode)
                }, "a1_6_web_download_list_down_succ")
            }

        } else if (task.fromChannel == "LINK_PAGE") {
            if (task.isDownloadDirectly) {
                EventAgent.trackEvent(Bundle().apply {
                    // A null or empty linkType is reported as "NONE".
                    putString("type", task.linkType.takeUnless { it.isNullOrEmpty() } ?: "NONE")
                    putString("site", UrlUtils.getSite(task.fromUrl))
                    // isFromClick true maps to "manual" and false maps to "auto".
                    putString("mode", if (task.isFromClick) "manual" else "auto")
                    putString("from", task.linkChannel)
                }, "a1_7_downloader_down_direct_succ")
            } else {
                EventAgent.trackEvent(Bundle().apply {
                    putString("type", task.linkType.takeUnless { it.isNullOrEmpty() } ?: "NONE")
                    putString("site", UrlUtils.getSite(task.fromUrl))
                    putString("from", task.linkChannel)
                }, "a1_7_downloader_list_down_succ")
            }
        }
        // Whatever happened above, one aggregate event always follows. "LINK_PAGE" gets the
        // downloader all-success event. Any other channel, including null, gets the web
        // all-success name, or the retry variant when isRetry is set.
        when (task.fromChannel) {
            "LINK_PAGE" -> {
                EventAgent.trackEvent(Bundle().apply {
                    putString("type", task.linkType.takeUnless { it.isNullOrEmpty() } ?: "NONE")
                    putString("site", UrlUtils.getSite(task.fromUrl))
                    putString("from", task.linkChannel)
                }, "a1_7_downloader_down_all_succ")
            }

            else -> {
                EventAgent.trackEvent(Bundle().apply {
                    putString("type", task.staticQuality)
                    putString("site", UrlUtils.getSite(task.fromUrl))
                }, if (task.isRetry) "a1_6_web_download_all_retry_succ" else "a1_6_web_download_all_down_succ")
            }
        }
        // The file check and completion events run inside runCatching, so any exception here is
        // dropped silently. Nothing is sent when applicationContext is null.
        runCatching {
            val context = NovaDownloader.applicationContext
            if (context != null) {
                // A file that cannot be inspected counts as missing
                val fileInfo = try {
                    UriFileInfoReader.getFileInfo(context, task.localUri)
                } catch (e: Exception) {
                    null
                }
                // A missing file is routed to reportDownloadFailed with "file not exist". The
                // success events above have already been sent by then, so failure events follow
                // them for the same task.
                if (fileInfo != null && fileInfo.exists) {
                    val eventSite = UrlUtils.getSite(task.fromUrl)
                    // This uses the same prefix table as reportDownloadStart but with completion
                    // event names.
                    val eventType = when {
                        task.dataSource?.startsWith("common") == true -> "download_complete"
                        task.dataSource?.startsWith("single") == true -> "fit_download_complete"
                        task.dataSource?.startsWith("timeline") == true -> "fit2_download_complete"
                        task.dataSource?.startsWith("link_parse") == true -> "fit3_download_complete"
                        task.dataSource?.startsWith("download") == true -> "download_complete_normal"
                        task.dataSource?.startsWith("adapter_unite") == true -> "download_complete_adapter_unite"
                        else -> "download_complete_unknown"
                    }
                    EventAgent.logEvent(context, eventType, Bundle().apply {
                        putString("site", eventSite)
                    })
                    EventAgent.logEvent(context, "all_download_complete", Bundle().apply {
                        putString("site", eventSite)
                    })
                } else {
                    reportDownloadFailed(task, "file not exist")
                }
            }
        }
    }

    /**
     * This mirrors success reporting. First comes an optional channel-specific event, then an
     * aggregate event, then a per-data-source event, then "all_download_fail", so up to four
     * events per call.
     */
    @JvmStatic
    fun logDownloadFailure(
        quality: String?,
        url: String?,
        dataSource: String?,
        errorMsg: String,
        eventBean: DownloadStatsBean
    ) {
        when {
            // Retried web failures skip this branch. The direct web-failure event carries no
            // reason, while the list event carries the quality or "NONE".
            eventBean.fromChannel == "WEB_PAGE" && !eventBean.isRetry -> {
                if (eventBean.isDirected) {
                    EventAgent.trackEvent(Bundle().apply {
                        putString("site", UrlUtils.getSite(url))
                        putString("mode", eventBean.mode)
                    }, "a1_6_web_download_one_down_fail")
                } else {
                    EventAgent.trackEvent(Bundle().apply {
                        putString("type", quality.takeUnless { it.isNullOrEmpty() } ?: "NONE")
                        putString("reason", errorMsg)
                        putString("mode", eventBean.mode)
                    }, "a1_6_web_download_list_down_fail")
                }
            }

            // LINK_PAGE failures are reported whatever the retry flag, unlike WEB_PAGE failures.
            eventBean.fromChannel == "LINK_PAGE" -> {
                if (eventBean.isDirected) {
                    EventAgent.trackEvent(Bundle().apply {
                        putString("type", eventBean.linkType.takeUnless { it.isNullOrEmpty() } ?: "NONE")
                        putString("site", UrlUtils.getSite(url))
                        putString("reason", errorMsg)
                        putString("mode", if (eventBean.isFromClick) "manual" else "auto")
                        putString("from", eventBean.linkChannel)
                    }, "a1_7_downloader_down_direct_fail")
                } else {
                    EventAgent.trackEvent(Bundle().apply {
                        putString("type", eventBean.linkType.takeUnless { it.isNullOrEmpty() } ?: "NONE")
                        putString("site", UrlUtils.getSite(url))
                        putString("reason", errorMsg)
                        putString("from", eventBean.linkChannel)
                    }, "a1_7_downloader_list_down_fail")
                }
            }
        }
        // The aggregate failure event is always sent. Any channel other than "LINK_PAGE" falls to
        // the web event, whose name switches on isRetry.
        when (eventBean.fromChannel) {
            "LINK_PAGE" -> {
                EventAgent.trackEvent(Bundle().apply {
                    putString("type", eventBean.linkType.takeUnless { it.isNullOrEmpty() } ?: "NONE")
                    putString("reason", errorMsg)
                    putString("from", eventBean.linkChannel)
                }, "a1_7_downloader_down_all_fail")
            }

            else -> {
                EventAgent.trackEvent(Bundle().apply {
                    putString("type", quality.takeUnless { it.isNullOrEmpty() } ?: "NONE")
                    putString("reason", errorMsg)
                    putString("site", UrlUtils.getSite(url))
                }, if (eventBean.isRetry) "a1_6_web_download_all_retry_fail" else "a1_6_web_download_all_down_fail")
            }
        }
        // Prefixes are matched in the same order as at start and completion. A null dataSource
        // gives "download_fail_unknown".
        val eventByDataSource = when {
            dataSource?.startsWith("common") == true -> "download_fail"
            dataSource?.startsWith("single") == true -> "fit_download_fail"
            dataSource?.startsWith("timeline") == true -> "fit2_download_fail"
            dataSource?.startsWith("link_parse") == true -> "fit3_download_fail"
            dataSource?.startsWith("download") == true -> "download_fail_normal"
            dataSource?.startsWith("adapter_unite") == true -> "download_fail_adapter_unite"
            else -> "download_fail_unknown"
        }

        // The first event carries the raw url under "isLink". The second passes both the url and
        // the error message through UrlFilter.filterUrl.
        logEvent(Bundle().apply {
            putString("isLink", url)
        }, eventByDataSource)
        logEvent(Bundle().apply {
            putString("isLink", url?.let { UrlFilter.filterUrl(it) })
            putString("site", UrlUtils.getSite(url))
            putString("reason", UrlFilter.filterUrl(errorMsg))
        }, "all_download_fail")
    }

    @JvmStatic
    fun logGoogleVideoStart(url: String?, link: String?) {
        val site = UrlUtils.getSite(url)
        // The site is matched by substring, and "google" is checked before "duckduckgo". The event
        // is sent only for these two sites and only when UrlUtils.isLinkValid accepts the link.
        val siteName = when {
            site?.contains("google") == true -> "Google"
            site?.contains("duckduckgo") == true -> "DuckDuckGo"
            else -> null
        }
        if (siteName == null || !UrlUtils.isLinkValid(link)) return
        logEvent(BundleUtils.bundleOf("site", siteName), "download_google_video_start")
    }

    @JvmStatic
    fun logFileWriteError(url: String, reason: String?) {
        // Any storage type other than "sdcard", including "PHONE", maps to the phone event.
        val strEvent = when (StoragePreference.getStorageType()) {
            "sdcard" -> "sd_card_write_file_error"
            "PHONE" -> "phone_write_file_error"
            else -> "phone_write_file_error"
        }
        logEvent(Bundle().apply {
            putString("site", UrlFilter.filterUrl(url))
            putString("reason", reason?.let { UrlFilter.filterUrl(it) })
        }, strEvent)
    }

    @JvmStatic
    fun logTimeDifferenceError(
        context: Context?,
        url: String?,
        mediaId: Long,
        reason: String?
    ) {
        val currentContext = context ?: return
        // The method returns silently when context is null or when no media row exists for
        // mediaId.
        val media = MediaInfoDatabase.getInstance(currentContext).getMediaInfoDao().getMediaInfo(mediaId) ?: return
        // Elapsed milliseconds are turned into whole seconds by float division and truncation. For
        // example, 2750 ms becomes 2.75, then 2.
        val downloadTime = ((System.currentTimeMillis() - media.downloadStartTime) * 1.0F / 1000F).toLong()
        logEvent(Bundle().apply {
            // Seconds and site are joined with "===", for example "2===<site>", before filtering.
            // A null reason is sent as "ErrorMsgIsNull".
            putString("site", UrlFilter.filterUrl("$downloadTime===${UrlUtils.getSite(url)}"))
            putString("reason", if (reason != null) UrlFilter.filterUrl(reason) else "ErrorMsgIsNull")
        }, "error_download_for_time_difference")
    }

    @JvmStatic
    fun logEvent(bundle: Bundle, eventName: String) {
        // runCatching swallows any exception from event logging, and a null applicationContext
        // drops the event without notice.
        runCatching {
            NovaDownloader.applicationContext?.let {
                EventAgent.logEvent(it, eventName, bundle)
            }
        }
    }
}
