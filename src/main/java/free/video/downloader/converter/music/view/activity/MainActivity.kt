/*
 * Hosts the main screen: a drawer layout around a ViewPager2 that the user cannot swipe, holding
 * browser fragments, plus the back-button exit flow. onCreate runs most global setup in a fixed
 * order. That order is ad instances and preloads, the remote config fetch, the pager, billing, the
 * first-run storage check and launch counters, then push-bundle and task-id intents. A lifecycle
 * coroutine then builds the HTTP client and Retrofit service and attaches four forever-observers.
 * Those observers are kept in fields so onDestroy can detach them from the long-lived downloader
 * and affinity LiveData. Later intents arrive through onNewIntent and are routed to URL opening, a
 * theme-change relaunch, or the same task and push handlers used at creation.
 */
package free.video.downloader.converter.music.view.activity

import adloader.AdLoader
import ads.AdManager
import ads.AdType
import affinity.AriaAffinityManager
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.webkit.URLUtil
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.view.GravityCompat
import androidx.databinding.DataBindingUtil
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import api.ApiClient
import api.ApiService
import base.BaseActivity
import browser.BrowserFragment
import com.android.facebook.ads
import com.synerix.android.downloader.NovaDownloader
import com.synerix.android.downloader.db.task.NovaTask
import com.synerix.android.downloader.privacy.ui.web.WebViewActivity
import com.synerix.android.purchase.billing.BillingRepository
import com.google.gson.Gson
import config.RemoteConfig
import config.VipPushHelper
import databinding.MainActivityBinding
import dialog.BottomExitDialogAction
import dialog.ExitDialog
import dialog.FullExitDialog
import dialog.LocalVideoPermissionDialog
import fakeact.FakeActManager
import free.video.downloader.converter.music.App
import free.video.downloader.converter.music.R
import free.video.downloader.converter.music.ad.AdLifecycleObserver
import free.video.downloader.converter.music.notify.DownloadStateService
import free.video.downloader.converter.music.view.view.HomepageView
import free.video.downloader.converter.music.web.webview.WebViewGroup
import interstitial.InterstitialHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import log.AppLogger
import media.MediaFileChecker
import observer.MainActivityObserver
import permissions.PermissionRequest
import purchase.PurchaseAgent
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import settings.AppEventObserver
import settings.AppEvents
import settings.ConfigObserver
import settings.SearchBarObserver
import settings.SearchBarSettings
import startup.StartupTask
import task.OpenUrlRunnable
import ui.DialogUtils
import app.base.EventAgent as EventTracker
import util.StoragePermissions
import viewmodel.MainViewModel
import java.io.File
import java.util.concurrent.TimeUnit

class MainActivity : BaseActivity() {
    /**
     * Nullable because data binding only creates it inside onCreate; the view model it carries is
     * read again later in onCreate.
     */
    private var binding: MainActivityBinding? = null
    private var pagerAdapter: HomePagerAdapter? = null
    /**
     * Holds the KEY_MAIN_NO_INIT_ARIA extra. The value "1", which the theme-change relaunch in
     * onNewIntent sets, skips StartupTask and fetchAll and sets couldDestroyAria to false.
     */
    private var noInitAriaFlag: String? = null
    /**
     * The no-argument Handler binds to the looper of the thread that creates the activity, so the
     * runnable posted by openUrl runs on that thread.
     */
    private val handler = Handler()
    /**
     * Serves both as the pager's offscreen limit and as the adapter's item count, so the pager
     * holds exactly one page.
     */
    private val offscreenPageLimit = 1
    /**
     * The four observers below are created in onCreate's coroutine and registered with
     * observeForever, so the fields keep the exact instances that onDestroy must remove.
     */
    private var affinityObserver: MainActivityObserver? = null
    private var completeObserver: MainActivityObserver? = null
    private var removeObserver: MainActivityObserver? = null
    private var notificationObserver: MainActivityObserver? = null

    /**
     * Back handling goes through three stages in order: close the drawer, step back inside the
     * browser fragment, and only then offer the exit dialog chosen by remote config.
     */
    override fun onBackPressed() {
        val drawer = findViewById<DrawerLayout>(R.id.drawer_layout) ?: return
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START)
            return
        }

        var handled = false
        val fragment = findBrowserFragment()
        if (fragment != null) {
            AppLogger.debug { "onBackPressed" }
            // Both tip overlays are hidden on every back press that reaches the fragment, even
            // when the press then falls through to the exit dialog.
            val root = fragment.view
            val tipsView = root?.findViewById<AppCompatTextView>(R.id.tvTipsPlayVideo2)
            if (tipsView != null && tipsView.visibility == View.VISIBLE) {
                tipsView.visibility = View.GONE
            }
            val rectangleView = root?.findViewById<AppCompatImageView>(R.id.iv_rectangle2)
            if (rectangleView != null && rectangleView.visibility == View.VISIBLE) {
                rectangleView.visibility = View.GONE
            }
            val webViewGroup = root?.findViewById<WebViewGroup>(R.id.webViewGroup)
            // Web history takes priority. Otherwise the press returns to the homepage, and only
            // when the homepage is already showing does handled stay false.
            handled = if (webViewGroup != null && webViewGroup.canGoBack()) {
                fragment.onGoBack()
                webViewGroup.webView?.goBack()
                true
            } else if (root!!.findViewById<HomepageView>(R.id.homepageView).visibility == View.VISIBLE) {
                false
            } else {
                fragment.showHomepage()
                true
            }
        }
        if (handled) {
            return
        }

        // The remote value defaults to "middle". Every dialog's listener calls finish, so the
        // activity only closes on confirmation. Any other value, for example "none", falls back to
        // the default back behaviour.
        when (val exitType = RemoteConfig.getString("exit_dialog_type", "middle")) {
            "full" -> DialogUtils.showSafely(FullExitDialog(this, object : ExitDialog.OnExitListener {
                override fun onExit() {
                    finish()
                }
            }))

            "middle", "top" -> {
                // "top" and "middle" share the ExitDialog class and differ only in the layout
                // passed to it.
                val mutableExit =
                    if (exitType == "top") {
                        R.layout.dialog_exit_top
                    } else {
                        R.layout.dialog_exit_middle
                    }
                DialogUtils.showSafely(ExitDialog(this, mutableExit, object : ExitDialog.OnExitListener {
                    override fun onExit() {
                        finish()
                    }
                }))
            }

            "bottom" -> DialogUtils.showSafely(BottomExitDialogAction(this@MainActivity, object :
                ExitDialog.OnExitListener {
                override fun onExit() {
                    finish()
                }
            }))

            else -> super.onBackPressed()
        }
    }

    /**
     * Reads the saved theme from base_sp. Unless it is the dark theme, it ORs the light-status-bar
     * flag into the decor view's existing system UI flags on API 23 and above, keeping any other
     * flags. It always returns null.
     */
    override fun applyLightStatusBar(): Int? {
        val settingSp = getSharedPreferences("base_sp", Context.MODE_PRIVATE)
        val theme =
            settingSp.getInt("theme", R.style.AppLightTheme)
        if (theme != R.style.AppDarkTheme) {
            window?.decorView?.let {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    val curVisibility = it.systemUiVisibility
                    it.systemUiVisibility =
                        curVisibility or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                }
            }
        }
        return null
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        beforeViewCreate()
        supportActionBar?.hide()
        binding = DataBindingUtil.setContentView(this, R.layout.activity_main)
        binding?.lifecycleOwner = this
        binding?.viewModel = ViewModelProvider(this)[MainViewModel::class.java]

        // A VIP entitlement empties the shared ad map before the creation loop below runs.
        if (PurchaseAgent.getEntitlement().isVip()) {
            AdManager.ads.clear()
        }

        // FLAVOR is the constant "nova", so this block always runs in this class.
        if (FLAVOR != "nova2") {
            // Interstitial and app-open units are skipped. Every other unit is created through the
            // "admob-ad" factory, or the first registered one if that key is absent, and stored by
            // unit ID. Units whose factory returns null are skipped.
            for (adUnit in AdLoader.adUnits) {
                val adType = adUnit.first
                val adId = adUnit.second
                if (adType == AdType.INTERSTITIAL || adType == AdType.APP_OPEN) {
                    continue
                }

                // Throws IllegalStateException when no ad factory is registered, but only once the
                // loop reaches a unit that is not skipped.
                check(AdManager.factories.isNotEmpty()) {
                    "absent ad-module dependent. add ad-module first."
                }

                val ad = (AdManager.factories["admob-ad"] ?: AdManager.factories.values.first())
                    .createAd(this, adType, adId, null, -1)

                if (ad != null) {
                    AdManager.ads.put(adId, ad)
                } else {
                    continue
                }

                ad.platform = "admob-ad"
                ad.getParams().putString("placement", "admob-ad")
            }

            AdLoader.preload("ca-app-pub-0000000000000000/0000000001")
            AdLoader.preload("ca-app-pub-0000000000000000/0000000002")
            AdLoader.preload("ca-app-pub-0000000000000000/0000000003")
            AdLoader.preload("ca-app-pub-0000000000000000/0000000004")
        }

        // The FakeActManager listener is assigned before the fetch is launched, so it is in place
        // when the fetch starts.
        FakeActManager.isLaunched = false
        //设置是否需要搜索框
        SearchBarSettings.showSearchBar.value =
            getSharedPreferences("common_sp", Context.MODE_PRIVATE).getBoolean(
                "show_search_bar",
                false
            )

        // The application context is captured for the fetch, which runs in GlobalScope and is not
        // cancelled when this activity is destroyed.
        val context = this.applicationContext
        val configObserver = ConfigObserver()
        val searchBarObserver = SearchBarObserver(this)
        FakeActManager.configListener = configObserver
        GlobalScope.launch {
            FakeActManager.fetchConfig(
                "1.32.0-googleplay",
                context,
                searchBarObserver,
                "free.video.downloader.converter.music"
            )
        }

        lifecycle.addObserver(
            AdLifecycleObserver(
                listOf(
                    "ca-app-pub-0000000000000000/0000000005",
                    "ca-app-pub-0000000000000000/0000000006"
                )
            )
        )

        // Observed with this activity as lifecycle owner, so the observer is removed automatically
        // on destroy.
        AppEvents.event.observe(this, AppEventObserver(this))

        // With user input disabled, pages change only programmatically; the page callback is
        // registered after the adapter is set.
        pagerAdapter = HomePagerAdapter(this)
        findViewById<ViewPager2>(R.id.pager).setAdapter(pagerAdapter)
        findViewById<ViewPager2>(R.id.pager).setOffscreenPageLimit(offscreenPageLimit)
        findViewById<ViewPager2>(R.id.pager).setUserInputEnabled(false)
        val vp = findViewById<ViewPager2>(R.id.pager)
        vp.registerOnPageChangeCallback(this.pageChangeListener)

        val manager = NovaDownloader.downloadRecordManager
        // Lifecycle-bound, unlike the four forever-observers attached in the coroutine further
        // down.
        manager.d.observe(this, MainActivityObserver(this, 0))

        // 初始化计费相关
        val skuRepository = PurchaseAgent.getSkuRepository()
        // The SKU refresh runs on the IO dispatcher in GlobalScope, independent of this activity's
        // lifetime.
        GlobalScope.launch(Dispatchers.IO) {
            skuRepository.refresh()
        }
        // The new repository is published on PurchaseAgent and follows this activity's lifecycle
        // as an observer.
        val repository = BillingRepository(PurchaseAgent.getApplication(), PurchaseAgent.purchaseApi)
        PurchaseAgent.billingRepository = repository
        lifecycle.addObserver(repository)
        val issueManager = PurchaseAgent.paymentIssueManager
        if (PurchaseAgent.isDebug) {
            Log.d("PurchaseAgent::", "[PaymentIssueManager]bindActivity: ")
        }
        // The payment issue manager receives this activity before it is registered as a lifecycle
        // observer.
        issueManager.r = this
        lifecycle.addObserver(issueManager)

        //文件请求权限
        val sp = NovaDownloader.downloadLocationConfig.a
            .getSharedPreferences("downloader_preferences", Context.MODE_PRIVATE)
        // The flag is written before the check, so the check runs once per install whatever its
        // outcome.
        if (!sp.getBoolean("has_request_permission", false)) {
            NovaDownloader.downloadLocationConfig.a
                .getSharedPreferences("downloader_preferences", Context.MODE_PRIVATE)
                .edit().putBoolean("has_request_permission", true).apply()

            var isAllow = true
            // On Android 10 and above the check counts as passed. Below that, every entry in
            // WRITE_PERMISSIONS must already be granted, and the loop stops at the first missing
            // one.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                isAllow = true
            } else {
                for (p in StoragePermissions.WRITE_PERMISSIONS) {
                    if (ContextCompat.checkSelfPermission(
                            this@MainActivity,
                            p
                        ) != PackageManager.PERMISSION_GRANTED
                    ) {
                        isAllow = false
                        break
                    }
                }
            }
            if (isAllow) {
                NovaDownloader.downloadLocationConfig.a(true)
            }
        }

        // 首次打开主页时打点
        if (!getSharedPreferences("common_sp", Context.MODE_PRIVATE).getBoolean(
                "first_open_main_view",
                false
            )
        ) {
            // The key event is logged only on the first visit, because the flag is set first.
            getSharedPreferences("common_sp", Context.MODE_PRIVATE).edit()
                .putBoolean("first_open_main_view", true).apply()
            EventTracker.logKeyEvent(
                this,
                "action_go_view_home",
                null
            )
        }
        // Read-modify-write of the launch counter: a stored 4 becomes 5, and a missing key starts
        // from 0 and becomes 1.
        getSharedPreferences("common_sp", Context.MODE_PRIVATE).edit()
            .putInt(
                "start_up_times",
                getSharedPreferences("common_sp", Context.MODE_PRIVATE).getInt(
                    "start_up_times",
                    0
                ) + 1
            ).apply()

        val intent = getIntent()
        if (intent != null) {
            val extra = intent.getExtras()
            if (extra != null) {
                handlePushBundle(extra)
            }
        }
        // Read after the push bundle is handled; it decides the downloader startup branch below.
        noInitAriaFlag = getIntent().getStringExtra(KEY_MAIN_NO_INIT_ARIA)

        val mainViewModel = binding?.viewModel
        if (mainViewModel != null) {
            // Data loads in the view model's own scope, and each remote config update calls
            // onConfigUpdated on the same view model.
            mainViewModel.viewModelScope.launch {
                mainViewModel.loadData(this@MainActivity)
            }
            RemoteConfig.addListener { mainViewModel.onConfigUpdated() }
        }

        // Without the "1" flag, startup work runs on IO and the downloader may be torn down in
        // onDestroy. With it, both switches are turned off.
        if (noInitAriaFlag != "1") {
            lifecycleScope.launch(Dispatchers.IO) {
                StartupTask.run()
            }
            NovaDownloader.couldDestroyAria = true
            AdLoader.shouldInitAria = true
        } else {
            NovaDownloader.couldDestroyAria = false
            AdLoader.shouldInitAria = false
        }

        handleTaskIntent(this.intent)

        // The view model was assigned in onCreate above, so these preloads run whenever binding
        // setup succeeded.
        if (binding != null && binding!!.viewModel != null) {
            AdLoader.preload("ca-app-pub-0000000000000000/0000000006")
            AdLoader.preload("ca-app-pub-0000000000000000/0000000007")
            AdLoader.preload("ca-app-pub-0000000000000000/0000000008")
        }

        // Runs once the lifecycle reaches CREATED and is suspended while the activity is below
        // that state.
        lifecycleScope.launchWhenCreated {
            if (noInitAriaFlag != "1") {
                NovaDownloader.fetchAll()
            }

            val cacheDir = File(App.instance!!.getExternalFilesDir(null), "okhttpCache")
            if (!cacheDir.exists()) {
                cacheDir.mkdirs()
            }
            // newBuilder keeps the existing client's configuration and overrides all four timeouts
            // with 60 seconds. The client must be stored back before Retrofit is built, because
            // Retrofit reads ApiClient.client.
            val builder = ApiClient.client.newBuilder()
            builder.callTimeout(60L, TimeUnit.SECONDS)
            builder.connectTimeout(60L, TimeUnit.SECONDS)
            builder.readTimeout(60L, TimeUnit.SECONDS)
            builder.writeTimeout(60L, TimeUnit.SECONDS)
            ApiClient.client = builder.build()
            ApiClient.baseUrl = "https://api.example/"
            val retrofit = Retrofit.Builder()
                .baseUrl(ApiClient.baseUrl)
                .client(ApiClient.client)
                .addConverterFactory(GsonConverterFactory.create(Gson()))
                .build()
            ApiClient.service = retrofit.create(ApiService::class.java)

            // Double-checked creation of the shared affinity manager under a lock on its companion
            // object, so concurrent callers get a single instance.
            var affinityManager = AriaAffinityManager.instance
            if (affinityManager == null) {
                synchronized(AriaAffinityManager) {
                    affinityManager = AriaAffinityManager.instance
                    if (affinityManager == null) {
                        affinityManager = AriaAffinityManager(this@MainActivity)
                        AriaAffinityManager.instance = affinityManager
                    }
                }
            }
            affinityObserver = MainActivityObserver(this@MainActivity, 1)
            completeObserver = MainActivityObserver(this@MainActivity, 2)
            removeObserver = MainActivityObserver(this@MainActivity, 3)
            notificationObserver = MainActivityObserver(this@MainActivity, 4)
            // observeForever ignores this activity's lifecycle, so these registrations last until
            // onDestroy removes them.
            affinityManager!!.state.observeForever(affinityObserver!!)
            NovaDownloader.completeTaskReminder.observeForever(completeObserver!!)
            NovaDownloader.removeTaskReminder.observeForever(removeObserver!!)
            NovaDownloader.updateDownloadNotificationReminder.observeForever(
                notificationObserver!!
            )
        }
    }

    public override fun onResume() {
        // The permission check runs after super.onResume on every resume.
        ads.get(this)
        super.onResume()
        ensurePermission()
    }

    /**
     * Delegates to handleSaveInstanceState and writes nothing into outState itself.
     */
    @SuppressLint("MissingSuperCall")
    override fun onSaveInstanceState(outState: Bundle) {
        handleSaveInstanceState()
    }

    /**
     * On Android 10 and above no request is made. Below that, the first missing permission
     * triggers a request for the whole PermissionRequest.PERMISSIONS array under
     * REQUEST_EXTERNAL_STORAGE.
     */
    private fun ensurePermission() {
        var granted = true
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            granted = true
        } else {
            for (permission in PermissionRequest.PERMISSIONS) {
                if (ContextCompat.checkSelfPermission(
                        this,
                        permission
                    ) != PackageManager.PERMISSION_GRANTED
                ) {
                    granted = false
                    break
                }
            }
        }
        if (granted) {
            return
        }
        ActivityCompat.requestPermissions(
            this,
            PermissionRequest.PERMISSIONS,
            REQUEST_EXTERNAL_STORAGE
        )
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode != REQUEST_EXTERNAL_STORAGE) {
            return
        }
        // Re-checks the actual grant state instead of reading grantResults. Below Android 10, a
        // single denied entry finishes the activity.
        var granted = true
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            for (checkId in PermissionRequest.PERMISSIONS) {
                if (ContextCompat.checkSelfPermission(
                        this,
                        checkId
                    ) != PackageManager.PERMISSION_GRANTED
                ) {
                    granted = false
                    break
                }
            }
        }
        if (!granted) {
            // 至少有一个未被允许
            finish()
        } else {
            EventTracker.logEvent(this, "photoPermission_allow", null)
        }
    }

    /**
     * Initialised at construction, before onCreate registers it on the pager.
     */
    private val pageChangeListener: ViewPager2.OnPageChangeCallback = object : ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(position: Int) {
            when (position) {
                POS_HOME -> {
                    val fragment = findBrowserFragment()
                    // requireView throws IllegalStateException if the fragment's view has not been
                    // created yet.
                    fragment?.requireView()?.findViewById<WebViewGroup>(R.id.webViewGroup)?.webView?.scrollBy(0, -1)
                    EventTracker.logEvent(
                        this@MainActivity,
                        "go_view_home",
                        null
                    )
                }

                POS_FILES -> {
                    EventTracker.logEvent(
                        this@MainActivity,
                        "go_view_complete",
                        null
                    )
                    // 隐藏键盘
                    val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                    // Uses the pager's window token to dismiss the soft keyboard.
                    imm.hideSoftInputFromWindow(findViewById<ViewPager2>(R.id.pager).windowToken, 0)
                    NovaDownloader.downloadRecordManager.c()
                }
            }
        }

        override fun onPageScrollStateChanged(state: Int) {

        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // 4097 is the request code that handleTaskIntent uses for the image preview, so returning
        // from a preview may show the "down_play" interstitial. A null LiveData value counts as
        // false in the canShow call.
        if (requestCode == 4097) {
            val manager = NovaDownloader.downloadRecordManager
            if (InterstitialHelper.canShow(
                    this,
                    manager.e.value == true,
                    "down_play"
                )
            ) {
                InterstitialHelper.show(
                    this@MainActivity,
                    "down_play"
                )
            }
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Removes the same instances that were registered. The safe call on
     * AriaAffinityManager.instance handles a manager that was never created.
     */
    public override fun onDestroy() {
        super.onDestroy()
        affinityObserver?.let { AriaAffinityManager.instance?.state?.removeObserver(it) }
        completeObserver?.let { NovaDownloader.completeTaskReminder.removeObserver(it) }
        removeObserver?.let { NovaDownloader.removeTaskReminder.removeObserver(it) }
        notificationObserver?.let { NovaDownloader.updateDownloadNotificationReminder.removeObserver(it) }
        affinityObserver = null
        completeObserver = null
        removeObserver = null
        notificationObserver = null
        // couldDestroyAria was set in onCreate: it is false when the activity was started with
        // KEY_MAIN_NO_INIT_ARIA equal to "1".
        if (NovaDownloader.couldDestroyAria) {
            NovaDownloader.couldDestroyAria = true
            NovaDownloader.onDestroy()
        }
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // A non-empty from_url extra wins and skips every other handling of this intent.
        val url = intent?.getStringExtra(EXTRA_FROM_URL)
        if (!url.isNullOrEmpty()) {
            openUrl(url)
            return
        }

        // Relaunches in a cleared task with the "1" flag, so the new instance skips downloader
        // startup and keeps it alive. The transition animation is suppressed.
        if (intent?.getBooleanExtra(EXTRA_RECREATE_FOR_CHANGE_THEME, false) == true) {
            val newIntent = Intent(this, MainActivity::class.java)
                .apply {
                    flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                    putExtra(KEY_MAIN_NO_INIT_ARIA, "1")
                }
            startActivity(newIntent)
            @Suppress("DEPRECATION")
            overridePendingTransition(0, 0)
            AdLoader.isRecreatingForTheme = true
            return
        }

        // Ordinary intents go through the same task and push handlers that onCreate uses.
        handleTaskIntent(intent);
        intent?.getExtras()?.let {
            handlePushBundle(it)
        }
    }

    /**
     * 根据 task_id 打开已下载的任务
     */
    private fun handleTaskIntent(myIntent: Intent?) {
        // Returns early on a missing or zero task_id, on download data that has not loaded yet,
        // and on an ID that matches no task.
        if (myIntent == null) return
        val taskId = myIntent.getLongExtra("task_id", 0)
        if (taskId <= 0) return
        val taskList = NovaDownloader.updateAllData.value ?: return
        val task = taskList.firstOrNull { it.taskId == taskId } ?: return
        EventTracker.logKeyEvent(
            this,
            "new_action_video_play",
            null
        )
        val check = MediaFileChecker.check(this, task.localUri)
        // A null or unavailable check result shows the local-video permission dialog instead of
        // opening the file.
        if (check == null || !check.isAvailable) {
            DialogUtils.showSafely(
                LocalVideoPermissionDialog(
                    this,
                    null, 2
                )
            )
            return
        }
        // Images open in the preview with request code 4097, which onActivityResult answers. Other
        // files go to the player, and the task ID is passed to visitRecordManager.
        if (task.isImg) {
            val path = task.localUri ?: ""
            EventTracker.logEvent(this, "action_video_play", null)
            val intent = Intent(this, ImgPreviewActivity::class.java)
            intent.putExtra("path", path)
            AppLogger.debug { "preview image: $path" }
            startActivityForResult(intent, 4097)
        } else {
            CustomPlayerActivity.start(this, task.localUri ?: "")
            NovaDownloader.visitRecordManager.a(task.taskId)
        }
    }

    /**
     * Inner so it can read offscreenPageLimit. Every position gets a new BrowserFragment, and with
     * a count of 1 only position 0 exists.
     */
    inner class HomePagerAdapter(fm: FragmentActivity) : FragmentStateAdapter(fm) {
        override fun getItemCount(): Int {
            return offscreenPageLimit
        }

        override fun createFragment(position: Int): Fragment {
                return BrowserFragment()
        }


    }

    /**
     * The FragmentStateAdapter adds its fragments to this activity's support fragment manager, so
     * the first BrowserFragment found there is the pager's page. It is null before the pager
     * creates it.
     */
    private fun findBrowserFragment(): BrowserFragment? {
        for (fragment in supportFragmentManager.fragments) {
            if (fragment is BrowserFragment) {
                return fragment
            }
        }
        return null
    }

    private fun openUrl(url: String?) {
        if (url.isNullOrEmpty() || TextUtils.isEmpty(url) || !URLUtil.isNetworkUrl(url)) {
            findBrowserFragment()?.showHomepage()
            return
        }

        // The load is delayed by 300 ms on the handler's thread.
        handler.postDelayed(OpenUrlRunnable(this, url), 300)

    }

    private fun handlePushBundle(extras: Bundle) {
        // getInt returns 0 for a missing key, so bundles without the expected fcm_key, such as
        // ordinary launches, are ignored.
        val fcmKey = extras.getInt("fcm_key")
        if (fcmKey != 539100704) return

        val action = extras.getString("action")
        val data = extras.getString("data")
        if (action == null) return

        when (action) {
            "open_url" -> {
                // Only network URLs open, and they open in WebViewActivity rather than the in-app
                // browser.
                val url = data
                if (URLUtil.isNetworkUrl(url)) {
                    val intent = Intent(this, WebViewActivity::class.java)
                    intent.putExtra("URL", url)
                    startActivity(intent)
                }
            }

            "download_url" -> {
                // A null data value returns from the whole method; otherwise the URL goes through
                // openUrl's validation and delay.
                openUrl(data ?: return)
            }

            "buy_vip" -> {
                // Shown only when the helper is enabled and the user is not already VIP.
                if (VipPushHelper.isEnabled()) {
                    if (!PurchaseAgent.getEntitlement().isVip()) {
                        VipPushHelper.start(this, "push")
                    }
                }
            }
            "open_activity" -> {
                // A null class name becomes empty, which makes Class.forName throw. That
                // exception, and one for an unknown class, is caught and printed.
                var clazzName = data
                if (clazzName == null) {
                    clazzName = ""
                }
                try {
                    var intent = Intent(this, Class.forName(clazzName))
                    // The activity starts only if the package manager resolves the intent.
                    val resolved = packageManager.resolveActivity(intent, PackageManager.MATCH_ALL)
                    if (resolved != null) {
                        startActivity(intent)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    companion object {
        const val REQUEST_EXTERNAL_STORAGE = 1
        const val POS_HOME = 0
        /**
         * Resolves to 1, the page after POS_HOME.
         */
        const val POS_FILES = POS_HOME + 1
        const val KEY_MAIN_NO_INIT_ARIA = "key_main_no_init_aria"
        private const val FLAVOR = "nova"


        @JvmStatic
        fun startDownloadService(activity: MainActivity, task: NovaTask) {
            try {
                val intent = Intent(activity, DownloadStateService::class.java)
                intent.putExtra("nova_task", task)
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    ContextCompat.startForegroundService(activity, intent)
                } else {
                    activity.startService(intent)
                }
            } catch (e: Exception) {
                EventTracker.logException(e.cause, null)
            }
        }

        private const val EXTRA_FROM_URL = "from_url"
        const val EXTRA_RECREATE_FOR_CHANGE_THEME =
            "recreate_for_change_theme"

        @JvmStatic
        fun startFromUrl(context: Context, url: String?) {
            // Invalid or empty URLs are dropped silently. The extra is read only in onNewIntent,
            // not in onCreate.
            if (!url.isNullOrEmpty() && URLUtil.isNetworkUrl(url)) {
                val intent = Intent(context, MainActivity::class.java)
                intent.putExtra(EXTRA_FROM_URL, url)
                context.startActivity(intent)
            }
        }
    }
}
