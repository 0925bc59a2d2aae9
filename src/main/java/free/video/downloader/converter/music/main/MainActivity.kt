/*
 * Hosts the in-app browser screen and sends every incoming link to one of three places: a page or
 * search in the WebFragment, the paste popup, or LinkActivity. Shared text, VIEW intents, push
 * payloads, clipboard text and search results all reach openUrl or handleLink. onCreate sets up
 * the binding, starts background config and entitlement loading, and updates startup counters in
 * preferences. Each onResume runs a permission chain: storage first, then notifications on Android
 * 13+. That chain ends in triggerPopupAndDownloadTasks, which shows the guide dialog once or later
 * checks the clipboard. Back presses go to the fragment first and then to an exit dialog whose
 * style comes from remote config.
 */
package free.video.downloader.converter.music.main

import app.ad.AdManager
import app.ad.AdManager as BannerAdHolder
import app.base.EventAgent as EventTracker
import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.os.Looper
import android.os.MessageQueue
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.webkit.URLUtil
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import app.ui.BaseActivity
import detector.LinkDetector
import purchase.PurchaseManager as BillingCenter
import com.synerix.android.downloader.NovaDownloader
import com.synerix.android.downloader.privacy.ui.web.WebViewActivity
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import app.base.ClipboardUtil as ClipboardUtils
import logging.AppLogger as DevLog
import app.base.EventAgent as EventReporter
import common.PopupGuard
import app.base.UrlUtils
import app.downloader.StoragePermissions as StoragePermissionChecker
import app.config.RemoteConfigManager as RemoteConfigs
import prefs.PrefsUtils as SpUtils
import app.databinding.ActivityMainBinding
import app.databinding.BaseFrameTextBinding as ActivityMainExitDialogBottomBinding
import app.lifecycle.UrlEventBus
import app.dialog.BillingResultLambda as BannerSizeCallback
import dialog.BottomExitDialog
import dialog.DataChangedCallback
import dialog.ExitDialog
import dialog.FullExitDialog
import app.dialog.DetectDialog as LinkPopupDialog
import parse.load.LoadParam as Entrance
import parse.load.FromChannel as EntranceType
import app.event.EventObserver
import app.ui.safeDismiss
import app.ui.safeShow
import free.video.downloader.converter.music.App
import free.video.downloader.converter.music.R
import free.video.downloader.converter.music.data.GlobalConfig
import free.video.downloader.converter.music.view.activity.LinkActivity
import free.video.downloader.converter.music.web.ui.WebFragment
import app.guide.GuideDialogFactory as GuideDialogs
import helper.DataHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import listener.ConfigLoadedListener
import logging.AppLogger as LogPrinter
import nativead.NativeAdHolder
import notification.NotificationHelper
import app.billing.BillingController as BillingObserver
import app.billing2.loadEntitlement
import app.downloader.StoragePermissions as Permissions
import rating.RatingHelper
import remoteconfig.RemoteConfigSync
import search.SearchTextHandler
import session.SyncSession
import state.SearchBarSettings
import purchase.PurchaseManager as VipStatus
import storage.SdCardHelper as SdCardManager
import app.downloader.StoragePermissions
import viewmodel.NavigationBottomViewModel
import premium.PremiumLauncher as VipLauncher

class MainActivity : BaseActivity() {
    /**
     * Null until onCreate inflates the layout; every access goes through ?. so nothing runs before
     * then.
     */
    private var binding: ActivityMainBinding? = null

    /**
     * Found in onCreate under R.id.web_fragment; while it is null, every load, search or download
     * call made through it is dropped.
     */
    private var webFragment: WebFragment? = null
    /**
     * Kept so handleLink can update a popup that is already showing instead of stacking a second
     * one.
     */
    private var linkPopup: LinkPopupDialog? = null
    /**
     * Non-null once the guide has been created, which stops triggerPopupAndDownloadTasks from
     * creating it again; only releaseAll clears it.
     */
    private var guideDialog: Dialog? = null
    /**
     * Holds whichever exit dialog variant onBackPressed built, so onPause can dismiss it.
     */
    private var exitDialog: Dialog? = null

    /** The link parse of the browser's download button, for sites the page detection leaves out. */
    val linkParser = LinkDetector(this) {}

    /**
     * Set in onCreate only for a channel_home launch when a startup ad or the splash is ready; the
     * next onResume clears it and returns early, skipping the permission chain and the ad preload.
     */
    private var skipResume = false

    /**
     * One fixed instance, so onDestroy can remove exactly what observeForever registered; each
     * adState value goes to a BannerSizeCallback built with this activity and 1.
     */
    private val bannerSizeObserver = Observer<Any?> { BannerSizeCallback(this, 1)(it) }

    /**
     * The handler returns false, so MessageQueue drops it after its first idle run; being lazy,
     * the same instance is added in onCreate and removed in onDestroy.
     */
    private val idleHandler: Lazy<MessageQueue.IdleHandler> =
        lazy { MessageQueue.IdleHandler { false } }

    private val dataHelper =
        DataHelper(this) { checkClipboard() }
    /**
     * The result callback ignores whether POST_NOTIFICATIONS was granted, so the guide and
     * clipboard chain continues either way.
     */
    private val permissionLauncher: Lazy<ActivityResultLauncher<String>> =
        lazy { registerForActivityResult(ActivityResultContracts.RequestPermission()) { triggerPopupAndDownloadTasks() } }

    /** True while the main screen is resumed (WebFragment's isMainResumed). */
    fun isForeground(): Boolean = lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)

    /**
     * Any stored theme other than AppTheme_Dark, including no stored theme (default Light), adds
     * the light status bar flag so the icons are drawn dark; the method returns null in every
     * case.
     */
    override fun resolveStatusBarColor(): Int? {
        if (getSharedPreferences("base_sp", 0).getInt("theme", R.style.AppTheme_Light)
            != R.style.AppTheme_Dark
        ) {
            window?.decorView?.apply {
                systemUiVisibility = systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
            }
        }
        return null
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        DevLog.log("MainActivity", "onCreate")

        // onPause writes "" into this extra on the activity's intent.
        val currentChannel = intent.getStringExtra("channel_from") ?: ""
        DevLog.log("MainActivity", "showAdIfFromStart channel: $currentChannel")
        if (currentChannel == "channel_home") {
            // Both branches give the same result: skipResume becomes true when any startUp slot or
            // the splash is ready. The flag only changes which check runs first. Example: no
            // startUp slot ready and the splash ready gives true either way.
            val preferOpenInterstitial = FirebaseRemoteConfig.getInstance().getBoolean("is_prefer_open_interstitial")
            DevLog.log("Vendor::", "getBoolean::remoteValue=$preferOpenInterstitial")
            val list = listOf("startUp_high", "startUp_medium", "startUp")
            if (preferOpenInterstitial) {
                skipResume = if (list.any { AdManager.isAdReady(it, false) }) true else AdManager.isSplashReady()
            } else {
                if (AdManager.isSplashReady() || list.any { AdManager.isAdReady(it, false) }) {
                    skipResume = true
                }
            }
        }

        // Paired with removeIdleHandler in onDestroy.
        Looper.myQueue().addIdleHandler(idleHandler.value)

        setupWindow()

        supportActionBar?.hide()

        binding = DataBindingUtil.setContentView<ActivityMainBinding>(this, R.layout.activity_main)
        // Needed for LiveData fields in the layout to update with this activity's lifecycle.
        binding?.lifecycleOwner = this
        binding?.let {
            // The ViewModel is scoped to this activity, so loadData below runs on the instance the
            // layout is bound to.
            it.viewModel = ViewModelProvider(this)[NavigationBottomViewModel::class.java]
        }
        webFragment = supportFragmentManager.findFragmentById(R.id.web_fragment) as WebFragment?

        SearchBarSettings.setShowSearchBar(getSharedPreferences("common_sp", 0).getBoolean("show_search_bar", false))

        // Sync remote config in the background
        val appContext = applicationContext
        // The session is stored before the fetch starts so the fetch can see it; the fetch runs on
        // GlobalScope, so it is not cancelled when this activity is destroyed.
        val session = SyncSession()
        val configListener = ConfigLoadedListener(this)
        RemoteConfigSync.session = session
        GlobalScope.launch(Dispatchers.IO) { RemoteConfigSync.fetch(appContext, configListener) }

        // show link banner
        val app = App.instance
        // Missing values default to 0, and a missing App.instance gives (0, 0); the check below
        // treats either as no cached size.
        val bannerSize = if (app != null) {
            Pair(
                app.getSharedPreferences("common_sp", 0).getInt("link_banner_size_width", 0),
                app.getSharedPreferences("common_sp", 0).getInt("link_banner_size_height", 0)
            )
        } else {
            Pair(0, 0)
        }
        // Size observation starts only when no interstitial banner is loaded, there is no active
        // entitlement, and no positive cached width and height exist. observeForever keeps the
        // callback registered while paused; it is removed at destroy, so a recreated activity
        // takes the size.
        if (BannerAdHolder.linkBannerAd == null && !BillingCenter.entitlement().isActive() && (bannerSize.first <= 0 || bannerSize.second <= 0)) {
            BannerAdHolder.adState.observeForever(bannerSizeObserver)
        }

        // Observed with this lifecycle, so URLs posted on the bus are delivered only while the
        // screen is at least started; loadUrlOrSearch picks between a page load and a search.
        UrlEventBus.loadUrlEvent.observe(this, EventObserver<String> { url -> loadUrlOrSearch(url) })
        NovaDownloader.downloadRecordManager.allRecords.observe(this) {
            DevLog.log("MainActivity", "download records changed")
        }

        val preferences = NovaDownloader.downloadLocationConfig.context
            .getSharedPreferences("downloader_preferences", 0)
        // The flag is written before the check, so this block runs once per set of stored
        // preferences, whether or not permission is held.
        if (!preferences.getBoolean("has_request_permission", false)) {
            NovaDownloader.downloadLocationConfig.context
                .getSharedPreferences("downloader_preferences", 0)
                .edit().putBoolean("has_request_permission", true).apply()
            // has permissions grant
            val hasPermissions = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q ||
                StoragePermissions.permissions.all { permission ->
                    ContextCompat.checkSelfPermission(
                        this,
                        permission
                    ) == PackageManager.PERMISSION_GRANTED
                }
            if (hasPermissions) {
                // if has permissions to download data
                NovaDownloader.downloadLocationConfig.tryAutoWriteAfterHasPermission(true)
            }
        }

        // The event fires only on the first onCreate after the flag is absent.
        if (!SpUtils.getBoolean(this, "first_open_main_view", false)) {
            SpUtils.putBoolean(this, "first_open_main_view", true)
            EventTracker.track(null, "action_go_view_home")
        }

        // The start count goes up by one on every onCreate, for example 3 becomes 4; putInt takes
        // the value before the key.
        SpUtils.putInt(this, SpUtils.getInt(this, "start_up_times") + 1, "start_up_times")

        // Runs once, the first time the lifecycle reaches STARTED. The loads run on GlobalScope
        // with IO, so they outlive the activity. The billing observer is stored in
        // BillingCenter.billingClient before it is attached. purchasePrefs gets this activity as
        // its connection before it is added as an observer.
        lifecycleScope.launchWhenStarted {
            if (binding?.viewModel != null) {
                GlobalScope.launch(Dispatchers.IO) { binding?.viewModel?.loadData(this@MainActivity) }
            }
            val purchaseRepository = BillingCenter.entitlementRepository
            GlobalScope.launch(Dispatchers.IO) { purchaseRepository.loadEntitlement() }

            val billingObserver = BillingObserver(BillingCenter.context, BillingCenter.billingService).also {
                BillingCenter.billingClient = it
            }
            this@MainActivity.lifecycle.addObserver(billingObserver)
            val activityTracker = BillingCenter.purchasePrefs
            activityTracker.connection = this@MainActivity
            this@MainActivity.lifecycle.addObserver(activityTracker)
        }

        DataHelper.dataChanged.observe(this, DataChangedCallback(this, 1))

        val sdCardFlag = getSharedPreferences("common_sp", 0).getString("user_have_sd_card", "")
        // The flag is written only when a card is found, so without a card this check repeats on
        // every onCreate; any non-empty stored value stops it.
        if (sdCardFlag.isNullOrEmpty()) {
            if (SdCardManager.hasSdCard()) {
                getSharedPreferences("common_sp", 0).edit().putString("user_have_sd_card", "aaa").apply()
                EventTracker.track(null, "detection_sd")
            }
        }

        // Example: flag_show_score true, star count 0 and has_show_in_main false give showInMain
        // true. With flag_show_score and click_cancel both false the result is always false.
        // has_show_in_main defaults to true when App.instance is null, so the prompt does not show
        // then.
        val flagShowScore = App.instance?.getSharedPreferences("common_sp", 0)?.getBoolean("flag_show_score", false) ?: false
        val star = App.instance?.getSharedPreferences("common_sp", 0)?.getInt("sp_key_last_star_count", 0) ?: 0
        val hasShowInMain = App.instance?.getSharedPreferences("common_sp", 0)?.getBoolean("has_show_in_main", false) ?: true
        val isClickCancel = if (flagShowScore) false else App.instance?.getSharedPreferences("common_sp", 0)?.getBoolean("click_cancel", false) ?: false
        val showInMain = if (!flagShowScore && !isClickCancel) false else (star < 1 && !hasShowInMain)

        if (showInMain) {
            RatingHelper.show(this, "down_new_home_play")
            // Marked after showing, so the home rating prompt appears at most once.
            App.instance?.getSharedPreferences("common_sp", 0)?.edit()?.putBoolean("has_show_in_main", true)?.apply()
        }

        // A shared or VIEW link takes priority, and push extras are read only when handleOutLink
        // returns false.
        if (!handleOutLink(this.intent)) {
            this.intent?.extras?.let {
                handlePushBundle(it)
            }
        }

        EventReporter.logEvent("a1_1_home_show")
    }

    override fun isEdgeToEdge(): Boolean {
        return true
    }

    /**
     * The fragment gets the first chance and consumes the press by returning true. Otherwise the
     * remote "exit_dialog_type" value picks the dialog, with "middle" as the default. Each
     * dialog's listener finishes the activity. An unknown value falls back to the default back
     * behaviour.
     */
    override fun onBackPressed() {
        webFragment?.let {
            LogPrinter.print { "onBackPressed" }
            if (it.onBackPressed()) {
                return
            }
        }
        when (val dialogType = RemoteConfigs.getString("exit_dialog_type", "middle")) {
            "top", "middle" -> {
                val layoutId = if (dialogType == "top") {
                    R.layout.activity_main_exit_dialog_top
                } else {
                    R.layout.activity_main_exit_dialog_middle
                }
                val popupFeedbackListener = ExitDialog.Listener {
                    finish()
                }
                exitDialog = ExitDialog(this, layoutId, popupFeedbackListener)
                exitDialog?.safeShow()
            }
            "bottom" -> {
                val popupFeedbackListener = ExitDialog.Listener {
                    finish()
                }
                val dialog = BottomExitDialog(this, R.style.SlideBottomDialog)
                dialog.listener = popupFeedbackListener
                // This variant is built by hand: its close button only dismisses the dialog, and
                // only the listener finishes the activity.
                val dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_exit_bottom, null)
                val binding = DataBindingUtil.bind<ActivityMainExitDialogBottomBinding>(dialogView)
                dialog.setContentView(dialogView)
                binding?.closeButton?.setOnClickListener {
                    dialog.dismiss()
                }
                // The exit native ad is shown only to non-VIP users, only when the layout has
                // adContainer, and only if exitNativeAd returns a NativeAdHolder.
                if (!VipStatus.isVip() && binding != null) { // show ad
                    binding.adContainer?.let {
                        val ad = AdManager.exitNativeAd()
                        if (ad is NativeAdHolder) {
                            ad.show(it, R.layout.download_native_ad_layout)
                        }
                    }
                }
                // Stored before showing so onPause can dismiss it.
                exitDialog = dialog
                dialog.safeShow()
            }
            "full" -> {
                val popupFeedbackListener = ExitDialog.Listener {
                    finish()
                }
                exitDialog = FullExitDialog(this, R.layout.activity_main_exit_dialog_full, popupFeedbackListener)
                exitDialog?.safeShow()
            }
            else -> {
                super.onBackPressed()
            }
        }
    }

    @SuppressLint("MissingSuperCall")
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)

        // Checked in order: a from_url extra opens that URL, but only its host when nav_host is
        // true. A theme-change flag restarts the activity in a cleared task with no transition.
        // Anything else goes through the same outlink and push handling as onCreate.
        val url = intent.getStringExtra(IntentLauncher.EXTRA_FROM_URL)
        val navigationToDownload =
            intent.getBooleanExtra(IntentLauncher.EXTRA_NAV_HOST, false)
        if (!url.isNullOrEmpty()) {
            openUrl(url, navigationToDownload = navigationToDownload)
        } else if (intent.getBooleanExtra("recreate_for_change_theme", false)) {
            val intent = Intent(this, MainActivity::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
            startActivity(intent)
            overridePendingTransition(0, 0)
        } else {
            if (!handleOutLink(intent)) {
                intent.extras?.let {
                    handlePushBundle(it)
                }
            }
        }
    }

    override fun onPause() {
        super.onPause()
        // Only a dialog still showing is dismissed and forgotten; the channel_from extra is
        // blanked either way.
        if (exitDialog?.isShowing == true) {
            exitDialog?.safeDismiss()
            exitDialog = null
        }
        intent.putExtra("channel_from", "")
    }

    /**
     * super is not called, so no view or fragment state is written to outState.
     */
    @SuppressLint("MissingSuperCall")
    override fun onSaveInstanceState(outState: Bundle) {
        // State is intentionally not saved
    }

    override fun onResume() {
        super.onResume()
        if (skipResume) {
            skipResume = false
            return
        }
        // Any missing storage permission, unless exempt, triggers a request with code 1, and its
        // result continues in onRequestPermissionsResult.
        if (!StoragePermissionChecker.isExempt() &&
            Permissions.permissions.any { ContextCompat.checkSelfPermission(this, it) != PackageManager.PERMISSION_GRANTED }
        ) {
            ActivityCompat.requestPermissions(this, Permissions.permissions, 1)
        } else {
            // Below Android 13 this is true, so the notification check is bypassed.
            val notificationShown = Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU
            if (NotificationHelper.areNotificationsEnabled(this) || notificationShown) {
                triggerPopupAndDownloadTasks()
            } else {
                // The flag is cleared before launching, so the system prompt is requested at most
                // once. Later resumes go straight to triggerPopupAndDownloadTasks. With no
                // App.instance the flag is neither read nor cleared, and the request is made.
                val shouldRequest = App.instance?.let { SpUtils.getBoolean(it, "request_notification_permission", true) } ?: true
                if (shouldRequest) {
                    App.instance?.let { SpUtils.putBoolean(it, "request_notification_permission", false) }

                    permissionLauncher.value.launch(Manifest.permission.POST_NOTIFICATIONS)
                } else {
                    triggerPopupAndDownloadTasks()
                }
            }
        }
        // Runs on every resume that skipResume did not cut short; lifecycleScope cancels it when
        // the activity is destroyed.
        lifecycleScope.launch { AdManager.adPreloader.preload(this@MainActivity, 10000L) }
        DevLog.log("MainActivity", "onResume")
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Only code 1 is handled, which is the code used by onResume and requestStoragePermission.
        when (requestCode) {
            1 -> {
                if (!StoragePermissionChecker.isExempt()) {
                    // If any storage permission is still denied and the app is not exempt, the
                    // activity finishes instead of continuing.
                    Permissions.permissions.firstOrNull { permission ->
                        ContextCompat.checkSelfPermission(
                            this,
                            permission
                        ) != PackageManager.PERMISSION_GRANTED
                    }?.let {
                        finish()
                        return
                    }
                }
                EventReporter.logContextEvent(this, "photoPermission_allow", null)
                // Android 13+ needs the runtime notification permission
                val notificationShown = Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU
                // From here on this matches the notification branch of onResume.
                if (NotificationHelper.areNotificationsEnabled(this) || notificationShown) {
                    triggerPopupAndDownloadTasks()
                    return
                }
                val shouldRequest = App.instance?.let { SpUtils.getBoolean(it, "request_notification_permission", true) } ?: true
                if (shouldRequest) {
                    App.instance?.let { SpUtils.putBoolean(it, "request_notification_permission", false) }

                    permissionLauncher.value.launch(Manifest.permission.POST_NOTIFICATIONS)
                } else {
                    triggerPopupAndDownloadTasks()
                }
            }
        }
    }

    override fun onDestroy() {
        // Removing it is harmless even if the handler already removed itself by returning false.
        Looper.myQueue().removeIdleHandler(idleHandler.value)

        // These ads live in the shared BannerAdHolder, so they are destroyed and cleared here; the
        // next activity instance starts without them.
        BannerAdHolder.mrecAd?.onDestroy()
        BannerAdHolder.mrecAd = null
        BannerAdHolder.linkBannerAd?.onDestroy()
        BannerAdHolder.linkBannerAd = null
        BannerAdHolder.interstitialAd?.onDestroy()
        BannerAdHolder.interstitialAd = null
        BannerAdHolder.adState.removeObserver(bannerSizeObserver)

        super.onDestroy()
    }

    override fun releaseAll() {
        super.releaseAll()
        // linkPopup keeps its reference after dismiss; handleLink sees it is not showing and
        // creates a new popup.
        linkPopup?.dismiss()
        guideDialog?.let {
            if (it.isShowing) {
                it.dismiss()
            }
        }
        guideDialog = null
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        LogPrinter.print { "onActivityResult requestCode=$requestCode" }
        when (requestCode) {
            // Request code 101 carries a "search_text" extra.
            101 -> {
                when (resultCode) {
                    Activity.RESULT_OK -> {
                        val query = data?.getStringExtra("search_text")
                        // When SearchTextHandler takes the query, the method returns before
                        // super.onActivityResult.
                        if (SearchTextHandler.handle(this, query)) return
                        webFragment?.search(query, Entrance(EntranceType.Search))
                    }
                    Activity.RESULT_CANCELED -> {
                        val query = data?.getStringExtra("search_text")
                        val fragment = webFragment
                        // On cancel the typed text is kept on the homepage view and shown in the
                        // search box; a null or blank query shows the default hint instead.
                        if (fragment != null && fragment.webViewModel().homeVisible.value == true) {
                            fragment.binding?.homepageView?.let { view ->
                                val hint = if (query != null && !query.isBlank()) {
                                    query
                                } else {
                                    view.context.getString(R.string.search_hint)
                                }
                                view.tempSearchString = query
                                fragment.binding?.tvSearch?.text = hint
                            }
                        }
                    }
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data)
        // With a returned tree URI, persistent read and write access is taken, storage is switched
        // to "sdcard" and the URI is saved. The pending downloads then start with the same
        // arguments whether or not a URI came back.
        if (requestCode == 8000) {
            if (data != null && data.data != null) {
                val tree = data.data!!
                contentResolver.takePersistableUriPermission(
                    tree,
                    Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                )

                SdCardManager.setStorageType("sdcard")

                getSharedPreferences("downloader_preferences", 0)
                    .edit()
                    .putString("local_external_sd_writable_uri", tree.toString())
                    .apply()

                val downloadData = SdCardManager.pendingDownloads
                webFragment?.downloadHelper?.startDownload(downloadData, null, SdCardManager.pendingSource, true)
            } else {
                val downloadData = SdCardManager.pendingDownloads
                webFragment?.downloadHelper?.startDownload(downloadData, null, SdCardManager.pendingSource, true)
            }
        }
    }

    fun openUrl(
        url: String?,
        linkFrom: String = "app",
        navigationToDownload: Boolean = false,
        entrance: Entrance? = null
    ) {
        // URLUtil.isNetworkUrl accepts only http and https URLs; anything else, or null, sends the
        // fragment home.
        if (url != null && !TextUtils.isEmpty(url) && URLUtil.isNetworkUrl(url)) {
            val target = if (navigationToDownload) UrlUtils.getHost(url) else url
            if (target != null) {
                // The load waits until the lifecycle is at least STARTED, so calls made from
                // onCreate or onNewIntent run once the fragment is visible.
                lifecycleScope.launchWhenStarted {
                    DevLog.log("MainActivity", "openUrl from: $linkFrom")
                    webFragment?.loadUrl(target, entrance)
                }
            }
        } else {
            webFragment?.goHome()
        }
    }

    fun handleOutLink(intent: Intent?): Boolean {
        // Returns true when the intent carried a shared or viewed link; callers then skip push
        // handling.
        val action: String = intent?.getStringExtra("action_type") ?: ""
        if (action == Intent.ACTION_SEND) {
            val url = intent?.getStringExtra("out_link") ?: ""
            // Text that does not start with "http" goes through ClipboardUtils.extractUrl, falling
            // back to the raw text when no URL is found.
            val urlLink = if (url.startsWith(IntentLauncher.HTTP)) url else ClipboardUtils.extractUrl(url) ?: url
            if (TextUtils.isEmpty(urlLink)) return false

            handleLink(urlLink, false)

            // The extras are blanked so the same intent is not handled twice.
            intent?.putExtra("out_link", "")
            intent?.putExtra("action_type", "")

            return true
        }

        // VIEW links skip handleLink's link-type check and open directly in the browser.
        if (action == ACTION_VIEW) {
            val url = intent?.getStringExtra("out_link") ?: ""
            val result = if (url.startsWith(IntentLauncher.HTTP)) url else ClipboardUtils.extractUrl(url) ?: url
            if (TextUtils.isEmpty(result)) return false
            openUrl(result, "openByBrowser", entrance = Entrance(EntranceType.OutShare))
            intent?.putExtra("out_link", "")
            intent?.putExtra("action_type", "")
            return true
        }
        return false
    }

    fun handlePushBundle(it: Bundle) {
        // Nothing happens unless fcm_key holds this exact value; a missing key reads as 0.
        val code = it.getInt("fcm_key")
        if (code == 539100704) {
            it.getString("action")?.let { action ->
                when (action) {
                    "open_activity" -> {
                        val className = it.getString("data") ?: ""
                        // The class comes from the payload, so it is started only if the package
                        // manager resolves it; lookup failures such as an unknown class name are
                        // caught and printed.
                        try {
                            val intent = Intent(this, Class.forName(className))
                            if (packageManager.resolveActivity(intent, PackageManager.MATCH_ALL) != null) {
                                startActivity(intent)
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                    "open_url" -> {
                        val url = it.getString("data")
                        // Only http and https URLs open in WebViewActivity.
                        if (URLUtil.isNetworkUrl(url)) {
                            Intent(this, WebViewActivity::class.java)
                                .apply {
                                    putExtra("URL", url)
                                }.let { intent ->
                                    startActivity(intent)
                                }
                        }
                    }
                    "download_url" -> {
                        val url = it.getString("data")
                        if (url != null) {
                            openUrl(url, "fcm", entrance = Entrance(EntranceType.FCM))
                        }
                    }
                    "buy_vip" -> {
                        // Users with an active entitlement are not sent to the purchase screen.
                        val isPurchased = BillingCenter.entitlement().isActive()
                        if (isPurchased) return
                        VipLauncher.start(this, "push")
                    }
                }
            }
        }
    }

    /**
     * onNewIntent reads these extras. startFromUrl ignores null, empty and non-network URLs, and
     * it sets nav_host to false so the full URL is loaded.
     */
    class IntentLauncher {
        companion object {
            const val EXTRA_FROM_URL = "from_url"
            const val EXTRA_NAV_HOST = "nav_host"

            const val HTTP = "http"

            fun startFromUrl(context: Context, url: String?) {
                if (url.isNullOrEmpty() || !URLUtil.isNetworkUrl(url)) return
                Intent(context, MainActivity::class.java)
                    .apply {
                        putExtra(EXTRA_FROM_URL, url)
                        putExtra(EXTRA_NAV_HOST, false)
                    }.let {
                        context.startActivity(it)
                    }
            }
        }
    }

    fun checkClipboard() {
        // The last handled clip is cached in ClipboardUtils.clipText and loaded from clip_board_sp
        // on first use. Clipboard text equal to it becomes "", which handleLink ignores because it
        // is not a network URL.
        var popup_link = ClipboardUtils.getClipboardText(this)
        if (ClipboardUtils.clipText == null) {
            ClipboardUtils.clipText = getSharedPreferences("clip_board_sp", 0).getString("clip_board_save", "")
        }
        if (popup_link == ClipboardUtils.clipText) {
            popup_link = null
        }
        handleLink(popup_link ?: "", true)
    }

    fun handleLink(url: String, fromClipboard: Boolean) {
        // Text that is not an http or https URL is ignored. A link type of "None" means a general
        // page. Any other type is a site that LinkActivity handles.
        if (URLUtil.isNetworkUrl(url)) {
            val targetId = LinkActivity.getLinkType(url)
            if (targetId == "None") {
                if (fromClipboard) {
                    // Saving the clip makes checkClipboard skip the same text next time.
                    ClipboardUtils.saveClipText(this, url)
                    EventTracker.track(bundleOf("site" to url), "paste_popup_display")

                    // No popup is shown for the page already loaded in the web view, but
                    // onPastePopupShown is still called.
                    if (url != webFragment?.binding?.webViewGroup?.url) {
                        val popup = linkPopup
                        if (popup != null && popup.isShowing) {
                            popup.showUrl(url)
                        } else {
                            val newPopup = LinkPopupDialog(this, url) { link -> openUrl(link) }
                            newPopup.showUrl(url)
                            linkPopup = newPopup
                        }
                    }
                    AdManager.onPastePopupShown()
                } else {
                    openUrl(url, "openByShare", entrance = Entrance(EntranceType.OutShare))
                }
            } else {
                Bundle().apply {
                    putString("site", UrlUtils.getHost(url))
                }.let {
                    EventReporter.logBundleEvent(it, "a1_3_detect_downloader_link")
                }
                Bundle().apply {
                    putString("site", targetId)
                }.let {
                    EventReporter.logEventWithParams("action_identify_home_downloader", it)
                }
                // Clipboard links use LinkActivity.start; shared links build the intent directly
                // so the URL goes along as out_link.
                if (fromClipboard) {
                    LinkActivity.start(this, targetId, "link")
                } else {
                    val intent = Intent(this, LinkActivity::class.java)
                    intent.putExtra("type_key", targetId)
                    intent.putExtra("out_link", url)
                    intent.putExtra("entrance_key", "other")
                    startActivity(intent)
                }
            }

            // Logged for every network URL, in both branches above.
            Bundle().apply {
                putString("site", UrlUtils.getHost(url))
            }.let {
                EventReporter.logBundleEvent(it, "a1_3_detect_succ")
            }
        }
    }

    fun loadUrlOrSearch(url: String) {
        LogPrinter.print { "loadUrlOrSearch: $url" }
        if (url.startsWith(IntentLauncher.HTTP) || url.startsWith("ftp") || url.startsWith("wss")) {
            webFragment?.loadUrl(url, null)
        } else {
            webFragment?.search(url, null)
        }
    }

    fun triggerPopupAndDownloadTasks() {
        val config = GlobalConfig
        // The guide is shown once: updateShowGuide(false) stops it next time, and its dismiss
        // listener calls this method again. On that second call guideDialog is non-null, so the
        // clipboard branch runs.
        if (config.willShowGuide() && guideDialog == null) {
            guideDialog = GuideDialogs.createGuideDialog(this).apply { safeShow() }
            guideDialog?.setOnDismissListener { triggerPopupAndDownloadTasks() }
            config.updateShowGuide(false)
        } else {
            lifecycleScope.launch {
                // The 500 ms wait can outlast the resume, so the clipboard is read only if the
                // guide is not showing, PopupGuard does not block it, and the screen is still
                // resumed.
                delay(500L)
                if (guideDialog?.isShowing != true) {
                    if (!PopupGuard.isBlocked(this@MainActivity)) {
                        if (lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
                            checkClipboard()
                        }
                    }
                }
            }
        }
    }

    /**
     * Returns true only when a request was actually sent. The answer arrives in
     * onRequestPermissionsResult under code 1, which finishes the activity if access is still
     * denied.
     */
    fun requestStoragePermission(): Boolean =
        (StoragePermissionChecker.isExempt() || Permissions.permissions.all {
            ContextCompat.checkSelfPermission(
                this,
                it
            ) == PackageManager.PERMISSION_GRANTED
        })
            .not()
            .also { needRequest ->
                if (needRequest) ActivityCompat.requestPermissions(this, Permissions.permissions, 1)
            }

    /** What a bottom sheet shown over this screen closes with it (SafeBottomSheetDialog.host). */
    interface SheetCallback {
        fun close()
    }

    companion object {
        /**
         * The same string as Intent.ACTION_VIEW; handleOutLink compares the action_type extra
         * against it.
         */
        private const val ACTION_VIEW = "android.intent.action.VIEW"

        /** The static int the Java log suppliers read (never used). */
        const val DEFAULT_INT = -1
    }
}
