/*
 * Shows the launch splash, records first-launch state in shared preferences and decides when to
 * hand off to MainActivity. onCreate sets up the splash, which is the system splash on S_V2 and
 * later and an animated icon before that. It then routes through a saved policy-agreement flag, a
 * storage-permission screen on pre-Q devices, or straight into navigateToMain. navigateToMain
 * waits, within a time budget, for ad configuration and a startup ad preload before calling
 * openMainActivity. openMainActivity passes shared or viewed links and push extras on to
 * MainActivity, guarded by mainStarted so each instance starts it at most once.
 */
package free.video.downloader.converter.music.view.activity

import androidx.core.content.ContextCompat
import androidx.core.splashscreen.SplashScreen.Companion.installSplashScreen
import app.ad.AdHelper as AdLoader
import app.ad.preloadStartUpAdPlacements
import ad.AdTrackState
import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import androidx.lifecycle.lifecycleScope
import app.ui.BaseActivity as ActivityRef
import app.databinding.ImageOnlyItemBinding as StartupBinding
import callbacks.InitCallback
import app.platform.PlatformUtils as SdkVersions
import androidx.databinding.DataBindingUtil
import app.lifecycle.MainActivityLifecycleCallbacks as ActivityTracker
import app.lifecycle.UpdateState as PlayManagerHolder
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import free.video.downloader.converter.music.App
import free.video.downloader.converter.music.R
import free.video.downloader.converter.music.data.GlobalConfig
import free.video.downloader.converter.music.main.MainActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull
import app.downloader.MediaStorageCompat
import platform.AwaitablePlatform
import push.PushIntents
import ads.AdManager as SdkRegistry
import splash.SplashKeepCondition
import app.base.EventAgent as StatsReporter
import logging.AppLogger as DebugLog
import purchase.PurchaseManager as VipManager
import app.base.EventAgent as EventTracker

class StartupActivity : ActivityRef() {

    private var splashBinding: StartupBinding? = null
    /**
     * Upper bound on the wait in navigateToMain, counted from when its coroutine starts; time
     * spent waiting for ad config and platform readiness is subtracted from it.
     */
    private val minSplashDurationMs = 15000L
    /**
     * Set by openMainActivity so that later calls from other paths do nothing; reset in onCreate.
     */
    private var mainStarted = false

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Code 100 matches the startActivityForResult call for AllDownloadPermissionActivity in
        // onCreate. A cancelled result closes the splash; any other result proceeds and saves
        // has_agree_policies, so later launches skip that screen.
        if (requestCode == 100) {
            if (resultCode == RESULT_CANCELED) {
                finish()
            } else {
                navigateToMain()
                val sp: SharedPreferences =
                    applicationContext.getSharedPreferences("app_default", MODE_PRIVATE)
                sp.edit().putBoolean("has_agree_policies", true).apply()
            }
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        DebugLog.log("AcmeStartupActivity", "onCreate")
        mainStarted = false
        // start_up_times is only read here; a value of 0, which includes a missing key, marks a
        // first run, flagged both in preferences and on EventTracker.
        val startUpTimes = getSharedPreferences("common_sp", MODE_PRIVATE)
            .getInt("start_up_times", 0)
        if (startUpTimes == 0) {
            App.instance?.getSharedPreferences("common_sp", MODE_PRIVATE)
                ?.edit()
                ?.putBoolean("is_new_install3", true)
                ?.apply()
        }
        EventTracker.isFirstRun = startUpTimes == 0
        EventTracker.sendPrefixedName("a1_1_app_launch")
        AdTrackState.markStage(1)
        // installSplashScreen has to run before super.onCreate; runCatching keeps a failure here
        // from aborting onCreate.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S_V2) {
            runCatching {
                val splashScreen = installSplashScreen()
                splashScreen.setKeepOnScreenCondition(SplashKeepCondition(this))
            }
        }
        super.onCreate(savedInstanceState)
        splashBinding = DataBindingUtil.setContentView(this, R.layout.splash_activity)
        // Before S_V2 the layout's icon animation serves as the splash; on later versions the
        // layout stays invisible behind the system splash.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S_V2) {
            animateSplashIcon()
        } else {
            splashBinding?.root?.visibility = View.INVISIBLE
        }
        GlobalConfig.showMockTipsInDebugMode()
        val appContext = App.instance?.applicationContext
        // isInitialized is set first so this setup runs once per process, even when the activity
        // is created again.
        if (appContext != null && !PlayManagerHolder.isInitialized) {
            PlayManagerHolder.isInitialized = true
            PlayManagerHolder.listeners().add(InitCallback(2))
            // Create the Play in-app update manager once
            PlayManagerHolder.appUpdateManager = AppUpdateManagerFactory.create(appContext.applicationContext ?: appContext)
            App.instance?.registerActivityLifecycleCallbacks(ActivityTracker())
        }
        // A launcher intent reaching an activity that is not the task root means the app's task
        // already exists: push intents go straight to main, and any other intent just finishes,
        // bringing back the existing task.
        if (!isTaskRoot && intent != null) {
            val intentAction = intent.action
            if (intent.hasCategory(Intent.CATEGORY_LAUNCHER)
                && Intent.ACTION_MAIN == intentAction
            ) {
                if (PushIntents.isPushIntent(intent)) {
                    openMainActivity()
                } else {
                    finish()
                }
                return
            }
        }
        val sp: SharedPreferences =
            applicationContext.getSharedPreferences("app_default", MODE_PRIVATE)
        val hasAgree = sp.getBoolean("has_agree_policies", false)
        if (hasAgree) {
            navigateToMain()
        } else {
            // Storage permissions are checked only before Android Q; the loop reads the first two
            // entries of storagePermissions, so that array needs at least two, and stops at the
            // first one not granted.
            if (!SdkVersions.isQOrLater()) {
                val permissions: Array<String> = MediaStorageCompat.storagePermissions
                var missingPermission: String? = null
                for (index in 0 until 2) {
                    val perm = permissions[index]
                    if (ContextCompat.checkSelfPermission(this, perm) != PackageManager.PERMISSION_GRANTED) {
                        missingPermission = perm
                        break
                    }
                }
                if (missingPermission != null) {
                    EventTracker.logEvent(this, "go_open_screen_page", null)
                    // The result comes back through onActivityResult with code 100;
                    // overridePendingTransition(0, 0) removes the transition animation.
                    startActivityForResult(
                        Intent(this, AllDownloadPermissionActivity::class.java),
                        100
                    )
                    overridePendingTransition(0, 0)
                } else {
                    GlobalConfig.updateShowGuide(
                        getSharedPreferences("common_sp", MODE_PRIVATE)
                            .getBoolean("is_first_startup_activity", true)
                    )
                    navigateToMain()
                }
            } else {
                GlobalConfig.updateShowGuide(
                    getSharedPreferences("common_sp", MODE_PRIVATE)
                        .getBoolean("is_first_startup_activity", true)
                )
                navigateToMain()
            }
        }
        // go_splash_page is reported only when open_times is exactly 1 and
        // is_first_startup_activity is still true; clearing the flag means the event is sent at
        // most once.
        if (getSharedPreferences("common_sp", MODE_PRIVATE)
                .getInt("open_times", 0) == 1
            && getSharedPreferences("common_sp", MODE_PRIVATE)
                .getBoolean("is_first_startup_activity", true)
        ) {
            getSharedPreferences("common_sp", MODE_PRIVATE)
                .edit()
                .putBoolean("is_first_startup_activity", false)
                .apply()
            StatsReporter.track(null, "go_splash_page")
        }
    }

    fun animateSplashIcon() {
        // The animation is loaded on the IO dispatcher and started back on the lifecycle scope's
        // main dispatcher; the icon starts at half opacity and goes to full when the animation
        // ends.
        lifecycleScope.launch {
            splashBinding?.let { binding ->
                if (binding.root.visibility != View.VISIBLE) {
                    binding.root.visibility = View.VISIBLE
                }
                binding.icon.alpha = 0.5f
            }
            withContext(Dispatchers.IO) {
                AnimationUtils.loadAnimation(
                    this@StartupActivity,
                    R.anim.anim_splash_icon
                )
            }.apply {
                setAnimationListener(object : Animation.AnimationListener {
                    override fun onAnimationStart(animation: Animation) {
                        splashBinding?.icon?.visibility = View.VISIBLE
                    }

                    override fun onAnimationEnd(animation: Animation) {
                        splashBinding?.icon?.alpha = 1f
                    }

                    override fun onAnimationRepeat(animation: Animation) {
                    }

                })
                splashBinding?.icon?.startAnimation(this)
            }
        }
    }

    fun openMainActivity() {
        DebugLog.log("AcmeStartupActivity", "will go to main activity thread id: ${Thread.currentThread().name}")
        if (mainStarted) return
        mainStarted = true
        DebugLog.log("AcmeStartupActivity", "real go to main activity")
        App.instance?.getSharedPreferences("common_sp", MODE_PRIVATE)
            ?.getString("locale_language", "")
        val intent1 = Intent(this, MainActivity::class.java)
        // For push intents the original extras, with fcm_key added, are copied into the
        // MainActivity intent.
        if (PushIntents.isPushIntent(intent)) {
            intent.extras?.let {
                it.putInt("fcm_key", 539100704)
                intent1.putExtras(it)
            }
        }
        // ACTION_SEND takes the text extra and ACTION_VIEW the data string. out_link and
        // action_type are added only when the result is non-empty, so a VIEW intent with no data
        // adds neither.
        var outLink = ""
        val action = intent.action
        when (action) {
            Intent.ACTION_SEND -> {
                outLink = intent.getStringExtra(Intent.EXTRA_TEXT) ?: ""
            }

            Intent.ACTION_VIEW -> {
                outLink = intent.dataString ?: ""
            }
        }
        if (outLink.isNotEmpty()) {
            intent1.putExtra("out_link", outLink)
            intent1.putExtra("action_type", intent.action)
        }
        intent1.putExtra("channel_from", "channel_home")
        startActivity(intent1)
        // Finishing right after startActivity takes the splash off the back stack.
        finish()
        EventTracker.sendPrefixedName("launch")
    }

    fun navigateToMain() {

        // These users skip all ad waiting and get a fixed one-second delay; launchWhenStarted only
        // runs that delay while the activity is at least STARTED.
        if (VipManager.getInstance().isVip() || (GlobalConfig.isInRussia())) {
            lifecycleScope.launchWhenStarted {
                delay(1000L)
                openMainActivity()
            }
            return
        }
        lifecycleScope.launch {
            val startTime = System.currentTimeMillis()
            if (!VipManager.getInstance().isVip()) {
                // The ad config wait is capped at 5 s; on timeout withTimeoutOrNull returns null
                // and startup carries on.
                withTimeoutOrNull(5000L) {
                    AdLoader.waitForAdConfig()
                }
            }
            (SdkRegistry.platform as? AwaitablePlatform)?.awaitReady()
            // Remaining budget: if config and platform waits took 4,000 ms, 15,000 − 4,000 =
            // 11,000 ms remain for the preload; past 15 s it is coerced to 0 and main opens at
            // once.
            val elapsed = (minSplashDurationMs - (System.currentTimeMillis() - startTime)).coerceAtLeast(0L)
            if (elapsed > 0L) {
                // preloadingStartUp keeps a second preload from starting. The preload runs in
                // MainScope, so it outlives this activity's lifecycle scope.
                if (!VipManager.getInstance().isVip() && !AdLoader.preloadingStartUp) {
                    AdLoader.preloadingStartUp = true
                    AdLoader.configReady.value = true
                    MainScope().launch {
                        preloadStartUpAdPlacements(elapsed)
                    }
                }
                // Wait until the preload ends (the state turns false), at most for the rest of the minimum splash time
                withTimeoutOrNull(elapsed) {
                    // first() returns at the first false value; if the value is still true when
                    // the budget runs out, the timeout returns null and main opens anyway.
                    AdLoader.configReady.filter { !it }.first()
                }
            }
            openMainActivity()
        }
        lifecycleScope.launch {
            // The splash ad load runs on its own coroutine with 10000L passed in; openMainActivity
            // does not wait for it.
            AdLoader.splashAdLoader.load(this@StartupActivity, 10000L)
        }
    }
}
