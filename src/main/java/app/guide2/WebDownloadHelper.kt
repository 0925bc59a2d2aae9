/*
 * Drives the web page's download button and what follows a tap. It reads the page's UrlDataCache,
 * then either starts a parse or shows the results, picks a companion item to pair with a chosen
 * item, and hands the items to NovaDownloader. Control runs from checkDownloadManager to
 * showDownloadList, which either downloads a lone item through downloadItem, then startDownloads
 * and downloadMedia, or opens the result sheet. Separately, updateDownloadButton mirrors the parse
 * state on the button. Before opening another dialog, dismissDialogs closes and clears three of
 * the four dialog fields; only release clears listSheet.
 */
package app.guide2

import account.PhoneBinding
import app.history.DeferredActionSupplier
import app.analytics.AnalyticsParams
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import app.util.BundleUtils
import downloadbutton.BtnStatus as ButtonState
import parse.load.ParseState
import parse.load.ParseType
import parse.load.UrlDataCache
import app.download.ui.LogMessageSupplier
import app.download.ui.MultiStepDispatcher
import com.synerix.android.downloader.NovaDownloader
import com.synerix.android.downloader.bean.DownloadStatsBean
import app.base.EventAgent
import app.base.ToastUtils
import app.base.UrlUtils
import app.util.DialogUtils
import downloadlogs.MissingUrlMessage
import app.event.Event
import free.video.downloader.converter.music.App
import free.video.downloader.converter.music.R
import free.video.downloader.converter.music.downloading.DownloadResultActivity
import free.video.downloader.converter.music.main.MainActivity
import free.video.downloader.converter.music.web.ui.WebFragment
import free.video.downloader.converter.music.web.webview.WebViewGroup
import guide.GuideRunnable
import util.showIfNotSaved
import app.download.log.LazyLogMessage
import itemlogs.SelectedItemLogMessage
import logging.AppLogger
import ad.banner.BannerDeferredMessage
import ad.banner.BannerStaticMessage
import messages.CommonMessage
import download.DownloadItem
import app.callbacks.MessageInfoSupplier
import settings.SettingsFlags
import app.download.ui2.DialogHelper
import app.download.ui2.MessageView
import app.download.ui2.ParseResultSheet
import app.download.ui2.VideoGuideView
import sorting.DefaultComparator
import sorting.FitComparator
import touch.TouchDownCallback
import views.ViewListenerUtils
import widgets.BeforeDownloadDialog
import java.util.LinkedList
import java.util.Locale
import java.util.regex.Pattern
import kotlin.jvm.internal.Ref
import kotlin.math.abs

class WebDownloadHelper(val fragment: WebFragment) {
    /**
     * Guide view shown when a page has no results; the lifecycle observer closes it whenever the
     * fragment pauses.
     */
    var dialog: VideoGuideView? = null
    /**
     * Message view opened by downloadMedia for pages matching its watch-URL pattern; kept so the
     * next dismissDialogs can close it.
     */
    var progressDialog: MessageView? = null
    /**
     * Dialog shown before downloading when the phone check in startDownloads asks for it.
     */
    var beforeDownloadDialog: BeforeDownloadDialog? = null
    /**
     * Result sheet from showDownloadList; dismissDialogs leaves it alone, so only release closes
     * and clears it.
     */
    var listSheet: ParseResultSheet? = null

    init {
        fragment.lifecycle.addObserver(object : LifecycleEventObserver {
            override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
                // Only the guide view is closed on pause; the other dialogs stay open.
                if (event == Lifecycle.Event.ON_PAUSE) {
                    if (dialog != null) {
                        dialog?.dismissIfShowing()
                    }
                } else if (event == Lifecycle.Event.ON_DESTROY) {
                    // Unregistering on destroy keeps the lifecycle from holding this helper after
                    // the fragment is gone.
                    fragment.lifecycle.removeObserver(this)
                }
            }
        })
    }

    /**
     * When set, downloads whose fromUrl equals this value log an extra "action_push_download"
     * event.
     */
    var pushSite: String? = null

    fun startDownloads(
        url: String?,
        items: ArrayList<DownloadItem>,
        fromTimeline: Boolean,
        fromDefaultClick: Boolean,
        pairedItem: DownloadItem?
    ) {
        // Posted before any check, so observers hear of the attempt even when it stops for
        // permission or a missing context.
        NovaDownloader.downloadEvent.postValue(Event(true))

        // "timeline" needs both the caller's flag and a timeline URL; a timeline flag on another
        // URL still counts as "normal".
        val channel = if (fromTimeline && UrlUtils.isTimelineUrl(url)) "timeline" else "normal"
        // Default clicks (a lone result downloaded without the sheet) skip the list-tap event.
        if (!fromDefaultClick) {
            val bundle = Bundle()
            bundle.putString("type", items.joinToString(",", transform = DownloadTypeTransform()))
            bundle.putString("site", UrlUtils.extractSite(url))
            bundle.putString("mode", channel)
            EventAgent.sendPrefixedEvent(bundle, "a1_6_web_download_list_down_tap")
        }
        val activity = fragment.activity as? MainActivity
        // If the activity reports that it asked for storage permission, nothing is downloaded
        // here.
        if (activity?.requestStoragePermission() == true) {
            return
        }

        if (fragment.context == null) return

        var enabled = true
        val modifiedList = ArrayList<DownloadItem>()
        // Items without URLs are logged and dropped; the rest are still kept and get the same
        // paired item.
        for (item in items) {
            if (item.urls.size <= 0) {
                AppLogger.forest.log(MissingUrlMessage(item, 3))
                // One URL-less item is enough to take the plain path below, with no ad placement
                // and no phone check.
                enabled = false
                continue
            }
            val from = item.fromUrl
            val site = pushSite
            if (site != null && from == site) {
                AnalyticsParams.logAction(BundleUtils.createBundle("site", site), "action_push_download")
            }
            pairedItem?.let { item.pairedItem = it }
            modifiedList.add(item)
        }
        val statsBean = DownloadStatsBean(null, "WEB_PAGE", fromDefaultClick, false, channel)
        // With every item intact, the phone state picks the path. An unbound phone, or a bound one
        // with a number, downloads at once with ad placement. A bound phone with no number sets
        // the login type and shows the before-download dialog instead.
        if (enabled) {
            val isPhoneBound = PhoneBinding.isPhoneBound()
            val phoneNumber = PhoneBinding.getPhoneNumber()
            val equals: Boolean
            // Null and empty numbers both count as having no number.
            if (phoneNumber == null || phoneNumber.isEmpty()) {
                equals = true
            } else {
                equals = false
            }
            if (!isPhoneBound || !equals) {
                downloadMedia(modifiedList, url, statsBean, true)
                return
            }
            PhoneBinding.setLoginType("PHONE")
            // Closes any open guide or message view so the new dialog is the only one showing.
            dismissDialogs()
            val fragmentContext = fragment.context ?: return
            val dialogBeforeDownload = BeforeDownloadDialog(
                fragmentContext,
                true,
                BrowserWebView(
                    fragmentContext, modifiedList, statsBean, this, url
                ), "before_download"
            )
            beforeDownloadDialog = dialogBeforeDownload
            dialogBeforeDownload.display()
        } else {
            val withAdPlacement = false
            downloadMedia(modifiedList, url, statsBean, withAdPlacement)
        }

    }

    fun dismissDialogs() {
        val guideDialog = dialog
        if (guideDialog != null) {
            if (guideDialog.isShowing) {
                DialogUtils.dismissSafely(guideDialog)
            }
        }
        progressDialog?.let { if (it.isShowing) DialogUtils.dismissSafely(it) }
        beforeDownloadDialog?.let { if (it.isShowing) DialogUtils.dismissSafely(it) }
        dialog = null
        progressDialog = null
        beforeDownloadDialog = null
    }

    fun downloadMedia(
        items: List<DownloadItem>?, pageUrl: String?, statsBean: DownloadStatsBean?,
        withAdPlacement: Boolean
    ) {
        // With a null list or null stats, nothing is downloaded and no message appears.
        if (items != null && statsBean != null) {
            // The Triple reads as: first means the task was added, second means no connection,
            // third means not enough memory. When none is true, nothing is shown.
            val result = NovaDownloader.download(items, statsBean)
            // The download is already queued before this check, so a detached fragment just skips
            // the feedback.
            val activity = fragment.activity ?: return
            if (result.first) {
                // For pages matching this pattern, the task is still added, but a login message
                // and a toast replace the result screen.
                if (pageUrl != null && Pattern.compile("https?://(?:(?:www\\.|secure\\.|sp\\.)?nicovideo\\.jp/watch|nico\\.ms)/((?:[a-z]{2})?[0-9]+)")
                        .matcher(pageUrl).find()
                ) {
                    dismissDialogs()
                    val fragmentContext = fragment.context
                    if (fragmentContext != null) {
                        val messageView = MessageView(fragmentContext)
                        messageView.setMessage(
                            fragmentContext.resources.getString(R.string.need_to_login)
                        )
                        progressDialog = messageView
                        DialogUtils.showSafely(messageView)
                    }
                    ToastUtils.show(
                        Toast.makeText(activity, R.string.task_added_to_download, Toast.LENGTH_SHORT)
                    )
                    return
                }
                // Only a lone item can open the result screen; lists of two or more just get the
                // "added" toast.
                if (items.size == 1) {
                    val downloadItem = items[0]
                    // By precedence this reads type 1, or type 2 with a direct-download fromUrl. A
                    // type 2 item on another URL falls through to the toast.
                    if (downloadItem.type == 1 || downloadItem.type == 2 && UrlUtils.isDirectDownloadUrl(
                            downloadItem.fromUrl
                        )
                    ) {
                        val intent = Intent(activity, DownloadResultActivity::class.java)
                        // Ad placement extras come only from the unfiltered path in
                        // startDownloads.
                        if (withAdPlacement) {
                            intent.putExtra("ad_placement_high", "downloading_high")
                            intent.putExtra("ad_placement_medium", "downloading_medium")
                            intent.putExtra("ad_placement", "downloading")
                        }
                        var thumbnailUrl = downloadItem.thumbnailUrl
                        if (thumbnailUrl == null || thumbnailUrl.isBlank()) {
                            // Without a thumbnail, fall back to the first media url that is not an m3u8 playlist
                            thumbnailUrl = downloadItem.urls.firstOrNull { !it.contains(".m3u8", false) } ?: ""
                        }
                        intent.putExtra(
                            "from_channel", statsBean.fromChannel
                        )
                        intent.putExtra("source_url", downloadItem.sourceUrl)
                        intent.putExtra("thumbnail_url", thumbnailUrl)
                        intent.putExtra("from_url", downloadItem.fromUrl)
                        intent.putExtra("data_source", downloadItem.dataSource)
                        intent.putExtra("media_name", downloadItem.mediaName)
                        activity.startActivity(intent)
                        EventAgent.sendEvent("a1_6_web_download_result_show", Bundle())
                        return
                    }
                }
                ToastUtils.show(
                    Toast.makeText(activity, R.string.task_added_to_download, Toast.LENGTH_SHORT)
                )
                return
            } else if (result.second) {
                ToastUtils.show(
                    Toast.makeText(
                        activity,
                        R.string.unable_to_connect_to_internet,
                        Toast.LENGTH_SHORT
                    )
                )
                return
            } else if (result.third) {
                ToastUtils.show(
                    Toast.makeText(
                        activity,
                        R.string.memory_is_not_enough,
                        Toast.LENGTH_SHORT
                    )
                )
            }
        }
    }

    /**
     * Records when the system downloads provider is disabled or missing, then acts on the current
     * page's cache. With no binding or cache, nothing more happens.
     */
    fun checkDownloadManager(context: Context?) {
        var webViewGroup: WebViewGroup? = null

        if (context != null) {
            val enabled = try {
                // getApplicationInfo throws when the package is absent; the catch treats that the
                // same as disabled.
                context.packageManager.getApplicationInfo("com.android.providers.downloads", 0)
                    .enabled
            } catch (e: Exception) {
                EventAgent.recordError(e.cause, null)
                false
            }
            if (!enabled) {
                EventAgent.sendEvent("download_manager_disable", Bundle())
            }
        }

        val binding = fragment.binding
        if (binding != null) {
            webViewGroup = binding.webViewGroup
        }
        val cache = webViewGroup?.getCurUrlDataCache()

        if (cache != null) {
            val state = cache.getParseState()
            val logger = AppLogger.forest
            logger.log(MessageInfoSupplier(state, 2))
            // A page never parsed gets a parse instead of a list. Any other state, including one
            // still running, goes to showDownloadList.
            if (state == ParseState.NONE) {
                // startParse returns nothing: a parse always starts here.
                cache.startParse(false)
                val startParse = true
                logger.log(ParseStartMessage(startParse))
                if (startParse) {
                    return
                }
            }
            showDownloadList(cache)
        }
    }

    /**
     * Picks the item to pair with a single chosen item, then starts its download as a one-item
     * list.
     */
    fun downloadItem(
        item: DownloadItem, items: List<DownloadItem>, pageUrl: String?,
        fromTimeline: Boolean,
        fromDefaultClick: Boolean
    ) {
        val youtubeItem: DownloadItem?

        val isAppEnabled = SettingsFlags.instance?.enabledLiveData?.value ?: true
        if (!isAppEnabled) {
            ToastUtils.show(
                Toast.makeText(
                    App.instance,
                    R.string.app_is_being_updated_please_try_later,
                    Toast.LENGTH_SHORT
                )
            )
            return
        }
        val logger = AppLogger.forest
        logger.log(LogMessageSupplier(pageUrl, 2))
        // Type 3 items never get a paired item; the candidates for pairing are the type 3 entries
        // of the list.
        if (item.type != 3) {
            logger.log(BannerDeferredMessage(item, 1))
            // The pairing search runs only when the item's first URL matches the page's origin for
            // its headers.
            if (UrlUtils.matchesOrigin(item.urls.getOrNull(0), pageUrl, item.headers)) {
                logger.log(BannerStaticMessage(4))
                val headers = item.headers
                val duration2 = -1.0
                val audioItems = items.filter { it.type == 3 }
                val selectedItem = Ref.ObjectRef<DownloadItem?>()
                // Defaults to the first type 3 item, which stays the choice if no duration
                // comparison runs.
                selectedItem.element = audioItems.firstOrNull()

                val parseSite = UrlUtils.extractSite(headers?.get("Origin"))

                // On YouTube, pair the item with the audio item whose "dur" query parameter is closest
                if (parseSite != null && parseSite.lowercase(Locale.ROOT).contains("youtube", false)) {
                    // A duration of -1.0 means unknown. It is filled from the "dur" query
                    // parameter, and a missing or unparsable value leaves -1.0. The value is
                    // written back to the item, so later calls reuse it.
                    if (item.duration == -1.0) {
                        item.duration = runCatching {
                            val dur = Uri.parse(item.sourceUrl).getQueryParameter("dur")
                            if (dur != null) dur.toDouble() else -1.0
                        }.getOrDefault(duration2)
                        logger.log(LazyLogMessage(item, 2))
                    }
                    // Picks the candidate with the smallest absolute duration gap. Example: item
                    // 120.5, candidates 119.0 and 130.0 give gaps 1.5 and 9.5, so the first wins.
                    // Candidates still at -1.0 are skipped. If the item's own duration is not
                    // positive, the default stays.
                    if (item.duration > 0.0f) {
                        var timeDiff3 = Double.MAX_VALUE
                        for (otherItem in audioItems) {
                            if (otherItem.duration == -1.0) {
                                otherItem.duration = runCatching {
                                    val dur = Uri.parse(otherItem.sourceUrl).getQueryParameter("dur")
                                    if (dur != null) dur.toDouble() else -1.0
                                }.getOrDefault(duration2)
                            }
                            val otherDuration = otherItem.duration
                            if (otherDuration != -1.0) {
                                val timeDiff2 = abs(item.duration - otherDuration)
                                if (timeDiff2 < timeDiff3) {
                                    selectedItem.element = otherItem
                                    timeDiff3 = timeDiff2
                                }
                            }
                        }
                    }
                }

                if (selectedItem.element != null) {
                    logger.log(SelectedItemLogMessage(selectedItem, 3))
                }

                var pairedItem = selectedItem.element
                // A user-picked item keeps no pair whose priority is above its own; auto-selected
                // items keep the pair either way.
                if (pairedItem != null && !item.isAutoSelected && item.priority < pairedItem.priority) {
                    logger.info(CommonMessage(4))
                    pairedItem = null
                }
                youtubeItem = pairedItem
            } else {
                // Without an origin match, audio-only sites take the first type 3 item in the
                // list. Other sites keep whatever pairedItem the item already carries.
                youtubeItem =
                    if (UrlUtils.isAudioOnlySite(pageUrl)) items.find { it.type == 3 } else item.pairedItem
            }
        } else {
            youtubeItem = null
        }
        startDownloads(
            pageUrl, arrayListOf(item), fromTimeline, fromDefaultClick, youtubeItem
        )
    }

    fun showDownloadList(cache: UrlDataCache) {
        val cacheData = cache.getCacheData()
        val pageUrl = cache.url
        val parseType = cache.getParseType()
        val start = cache.getParseState() == ParseState.START
        AppLogger.forest.log(UrlStateMessage(cacheData, parseType, start))
        // No results and no parse running shows the guide view. While a parse is running, an empty
        // list still goes on to the sheet.
        if (cacheData.isEmpty() && !start) {
            showDialog(cache)
            return
        }
        dismissDialogs()
        val existingSheet = listSheet
        // Prevents stacking a second sheet over one already showing.
        if (existingSheet != null && existingSheet.isVisible) {
            return
        }
        val fromTimeline = cache.isAdapterMode()
        cache.getReporter()

        val site = UrlUtils.extractSite(pageUrl)
        // On sites whose name contains "pinterest", only pin-page URLs count as a reveal. Every
        // other site counts.
        val isPin = if (site != null && site.contains("pinterest", false)) {
            Pattern.compile("https?://www\\.pinterest\\.com\\/pin\\/\\d+\\b", Pattern.CASE_INSENSITIVE)
                .matcher(pageUrl).find()
        } else true
        if (isPin) {
            val siteName = UrlUtils.extractSite(pageUrl)
            if (siteName != null) {
                // In timeline mode the fit-reveal event is skipped for the four listed site names.
                // Outside it, the plain reveal event is sent for any site.
                if (fromTimeline) {
                    if (!siteName.contains("instagram") &&
                        !siteName.contains("9gag") &&
                        !siteName.contains("twitter") &&
                        !siteName.contains("facebook", ignoreCase = true)
                    ) {
                        AnalyticsParams.logAction(
                            BundleUtils.createBundle("site", siteName),
                            "action_fit_reveal_success"
                        )
                    }
                } else {
                    AnalyticsParams.logAction(
                        BundleUtils.createBundle("site", siteName),
                        "action_reveal_success"
                    )
                }
            }
        }

        // Copied, so sorting and the sheet work on a snapshot that the cache's list cannot change
        // underneath.
        val cacheCopy = LinkedList(cacheData)
        var sortedList: List<DownloadItem> = cacheCopy

        // A single result skips the sheet and downloads directly, marked as a default click, so no
        // list-tap event is sent.
        if (cacheCopy.size == 1) {
            downloadItem(
                cacheCopy[0],
                sortedList,
                pageUrl,
                fromTimeline,
                true
            )
            return
        }

        // United-adapter results keep the cache's order; others are sorted, with the comparator
        // chosen by timeline mode.
        if (!cache.isAdapterUniteMode()) {
            sortedList = sortedList.sortedWith(
                if (fromTimeline) FitComparator() else DefaultComparator()
            )
        }

        val cacheReady = cache.isCacheReady
        val activity = fragment.requireActivity()
        val callback = ResultCallback(pageUrl, this, fromTimeline)
        val firstItem = sortedList.getOrNull(0)
        // DialogHelper may return null; the sheet is then neither stored with a callback nor
        // shown, but the show event below is still sent.
        val sheet = DialogHelper.createDialog(
            parseType,
            activity,
            callback,
            sortedList,
            fragment.pageTitle,
            cacheReady,
            false,
            firstItem?.extraInfo
        )
        listSheet = sheet
        if (sheet != null) {
            sheet.onDismissCallback = DeferredActionSupplier(this, 5)
        }
        if (sheet != null) {
            val fragmentManager = fragment.childFragmentManager
            // showIfNotSaved shows the sheet only when the fragment manager's state allows it, so
            // a show after state saving does not crash.
            sheet.showIfNotSaved(fragmentManager, "MyBottomSheet")
        }

        val tab = if (fromTimeline && UrlUtils.isTimelineUrl(pageUrl)) "timeline" else "normal"
        val bundle = Bundle()
        bundle.putString("site", UrlUtils.extractSite(pageUrl))
        bundle.putString("mode", tab)
        EventAgent.sendPrefixedEvent(bundle, "a1_6_web_download_list_show")
    }

    /**
     * Replaces any open dialog with a fresh guide view for this cache. Without a context, nothing
     * is shown and the old dialogs stay closed.
     */
    fun showDialog(cache: UrlDataCache) {
        dismissDialogs()
        val fragmentContext = fragment.context
        if (fragmentContext != null) {
            val guideDialog = VideoGuideView(fragmentContext, cache)
            this.dialog = guideDialog
            val window = guideDialog.window
            if (window != null) {
                val attributes = window.attributes
                if (attributes != null) {
                    attributes.windowAnimations = R.style.overlay_dialog_animator
                }
            }
            val shownDialog = this.dialog
            if (shownDialog != null) {
                DialogUtils.showSafely(shownDialog)
            }
        }
    }

    /**
     * Sets the button's status, count and thumbnails from the cache. When results arrive, it may
     * also show a one-time guide overlay pointing at the button.
     */
    fun updateDownloadButton(urlDataCache: UrlDataCache) {
        val itemList = urlDataCache.getCacheData()
        val parseType = urlDataCache.getParseType()
        val state = urlDataCache.getParseState()
        // Read under the cache's lock, the same lock that resets the flag after completion below.
        val isStarted = synchronized(urlDataCache) {
            urlDataCache.started
        }
        val adapterUnited: Int

        // Outside ADAPTER_UNITE the count is the raw item total. United results count distinct
        // media names: A, A, B gives 2, and all null names form one group.
        if (parseType != ParseType.ADAPTER_UNITE) {
            adapterUnited = itemList.size
        } else {
            // United adapters count one entry per media name
            val groupedList = LinkedHashMap<String?, MutableList<DownloadItem>>()
            for (item in itemList) {
                val key = item.mediaName
                val subList = groupedList.getOrPut(key) { ArrayList() }

                subList.add(item)

            }
            adapterUnited = groupedList.size
        }
        val fragment2 = fragment
        AppLogger.forest.log(
            UrlCacheChangedMessage(parseType, itemList, state, isStarted)
        )
        val binding = fragment2.binding
        val downloadVideoButton = binding?.downloadButton
        if (downloadVideoButton != null) {
            // Branches on the enum's declaration position, so reordering ParseState constants
            // changes which branch runs. Any ordinal past 2 throws.
            when (state.ordinal) {
                0 -> {
                    downloadVideoButton.setStatus(
                        ButtonState.NORMAL, adapterUnited, urlDataCache = urlDataCache
                    )
                    downloadVideoButton.updateThumbnail(LinkedHashSet(), fragment.activity)
                }

                1 -> {
                    downloadVideoButton.setStatus(
                        ButtonState.LOADING, adapterUnited, urlDataCache = urlDataCache
                    )
                }

                2 -> {
                    // A finished parse with no items resets the button just like the first branch.
                    if (itemList.isEmpty()) {
                        downloadVideoButton.setStatus(
                            ButtonState.NORMAL, adapterUnited, urlDataCache = urlDataCache
                        )
                        downloadVideoButton.updateThumbnail(LinkedHashSet(), fragment.activity)
                    } else {
                        val binding2 = fragment2.binding
                        if (binding2 != null) {
                            val tvGuidePop = binding2.tvGuidePop
                            // The guide is skipped while the view model reports a connection, and
                            // stays off once the "show_btn_guide" preference is false.
                            if (binding2.viewModel?.isConnected?.value != true) {
                                val guideGroup = binding2.guideGroup
                                if (downloadVideoButton.visibility == View.VISIBLE) {
                                    val app = App.instance
                                    if (app != null) {
                                        if (app.getSharedPreferences("common_sp", 0)
                                                .getBoolean("show_btn_guide", true)
                                        ) {
                                            if (guideGroup.visibility != View.VISIBLE) {
                                                // The group is shown right away, but the popup and
                                                // arrow stay invisible until GuideRunnable runs 60
                                                // ms later.
                                                guideGroup.visibility = View.VISIBLE
                                                tvGuidePop.visibility = View.INVISIBLE
                                                binding2.ivGuideArrow.visibility = View.INVISIBLE
                                                tvGuidePop.postDelayed(
                                                    GuideRunnable(
                                                        3,
                                                        downloadVideoButton,
                                                        binding2
                                                    ), 60L
                                                )
                                                val maskView1 = binding2.maskView1
                                                // Both mask views and a touch on the button itself
                                                // can dismiss the guide.
                                                ViewListenerUtils.setDismissListener(
                                                    maskView1,
                                                    GuideDismissListener(guideGroup, binding2)
                                                )
                                                val maskView2 = binding2.maskView2
                                                ViewListenerUtils.setDismissListener(
                                                    maskView2,
                                                    MultiStepDispatcher(1, guideGroup, binding2)
                                                )
                                                downloadVideoButton.setOnTouchDownCallback(
                                                    TouchDownCallback(
                                                        1,
                                                        guideGroup,
                                                        binding2
                                                    )
                                                )
                                            }
                                        }
                                    }
                                }
                            }
                        }
                        // Highlights only if a parse start was recorded. Clearing the flag
                        // afterwards means the next update for the same results shows no
                        // highlight.
                        downloadVideoButton.setStatus(
                            ButtonState.COMPLETE, adapterUnited,
                            highlight = isStarted, urlDataCache = urlDataCache
                        )
                        downloadVideoButton.updateThumbnail(LinkedHashSet(itemList), fragment.activity)
                        synchronized(urlDataCache) { urlDataCache.started = false }
                    }
                }

                else -> throw NoWhenBranchMatchedException()
            }
        }
    }

    /** The download button's tap: starts the page's parse, or shows what it found. */
    fun show(context: Context?) = checkDownloadManager(context)

    /** The page's results changed: the button shows their state and count. */
    fun refresh(cache: UrlDataCache) = updateDownloadButton(cache)

    /** The parse the user asked for has ended: its results are shown. */
    fun startParse(cache: UrlDataCache) = showDownloadList(cache)

    /** Downloads that waited for the storage grant (the SD card folder). */
    fun startDownload(items: ArrayList<DownloadItem>?, pairedItem: DownloadItem?, pageUrl: String?, fromDefaultClick: Boolean) {
        // The timeline flag is fixed to false, so these downloads always report the "normal"
        // channel.
        if (items != null) startDownloads(pageUrl, items, false, fromDefaultClick, pairedItem)
    }

    /** Closes every dialog and the result sheet (the home page is shown). */
    fun release() {
        dismissDialogs()
        // Needed on top of dismissDialogs, which never touches the result sheet.
        listSheet?.dismiss()
        listSheet = null
    }
}
