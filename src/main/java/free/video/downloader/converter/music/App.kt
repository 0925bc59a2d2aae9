/*
 * Sets up app-wide services when the app's main process starts, and supplies the Coil image
 * loader. onCreate runs in every process, but past the process-name check it continues only in the
 * main process. There it counts launches, applies the log switch and an optional ANR watchdog, and
 * builds the purchase configuration. It starts ad setup unless the purchase cache reports VIP,
 * loads Remote Config defaults from an XML resource and fetches, and registers lifecycle callbacks
 * and LiveData observers that stay for the process lifetime. The static instance and
 * startTimeMillis are written in onCreate and read from the companion object.
 */
package free.video.downloader.converter.music

import coil.decode.GifDecoder
import coil.decode.VideoFrameDecoder
import app.ad.AdDestroyHandler
import app.ad.AdHelper
import app.ad.AdInitCoroutine
import ad.AdTrackState
import ad.AppStartup
import ads.AdManager as AdSdk
import app.analytics.AnalyticsParams
import analytics.EntitlementCallback
import analytics.EntitlementObserver
import android.app.ActivityManager
import android.app.Application
import android.content.Context
import android.net.TrafficStats
import android.os.Build
import android.os.Handler
import android.os.HandlerThread
import android.os.Looper
import android.os.PowerManager
import android.os.Process
import android.os.SystemClock
import android.text.TextUtils
import android.util.Log
import androidx.lifecycle.Observer
import app.monitor.ActionHandler
import app.monitor.AnrMonitor
import app.monitor.ConstantSupplier as AnrStartLog
import app.monitor.StreamingInfo
import app.config.AppConfig
import web.browser.ScriptLoader
import app.callbacks.AdConfigSupplier
import app.callbacks.RenderedFrameMessageSupplier
import coil.ImageLoader
import coil.ImageLoaderFactory
import coil.decode.ImageDecoderDecoder
import com.synerix.android.downloader.NovaDownloader
import com.google.android.gms.tasks.Tasks
import com.google.firebase.FirebaseApp
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import com.zalsabex.android.mediaprovider.db.HistoryRepository
import com.zalsabex.android.mediaprovider.db.MediaProviderLoader
import app.base.ConfigSupplier
import app.base.CoroutineScopes
import core.DebugFlags
import app.base.EventAgent
import app.base.ToastUtils
import app.lifecycle.StartupLifecycleCallbacks
import free.video.downloader.converter.music.data.GlobalConfig
import free.video.downloader.converter.music.data.db.LabelBeanDatabase
import global.AppRef
import app.history.HistoryItem
import kotlin.jvm.internal.FunctionAdapter
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import app.common.LegalInfo
import logging.AppLogger
import app.config.AppUtils as ManifestUtils
import org.json.JSONException
import org.json.JSONObject
import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserException
import app.parser.ParserConfig
import parse.SpiderInit
import prefs.PrefsUtils
import probe.ProbeSource
import purchase.PurchaseManager
import config.ConfigSettings as PurchaseConfig
import support.CoroutineSupport
import purchaseuser.CoroutineSupportDefault
import user.UserIdManager
import recommend.RecommendSiteLists
import recommend.RecommendSiteListsCoroutine
import remote.RemoteConfigSuccessHandler
import app.holder.SharedHolder
import source.LaunchSource
import app.setup.ActivityLifecycleTracker
import app.setup.ActionHandler as AnrCallback
import app.setup.CallbackAction
import app.setup.LogConfigurer
import tracking.StartupLifecycleCallbacksProvider
import traffic.TrafficMonitor
import traffic.TrafficSampler
import util.ArrayUtils
import vip.VipStateCallback
import app.base.BrowserWebView
import java.io.File
import java.io.IOException

/**
 * Acts as the Application and as Coil's ImageLoaderFactory, so Coil builds its shared loader
 * through newImageLoader.
 */
class App : Application(), ImageLoaderFactory {

    companion object {
        /**
         * Assigned at the top of onCreate, before the process check, so it is set in every process
         * of the app and stays null only before onCreate.
         */
        @JvmField
        var instance: App? = null

        /**
         * Wall-clock time written late in onCreate and only in the main process; it stays 0 in
         * other processes.
         */
        @JvmField
        var startTimeMillis = 0L

        /**
         * Null until onCreate has assigned instance.
         */
        val appContext: Context? get() = instance?.applicationContext
    }

    /**
     * Created only in the main process, so it and the handler getter stay null in every other
     * process.
     */
    var mainHandler: Handler? = null
    var activityCount = 0
    /**
     * Built on first read; getLazyComponent and appScope both return this same scope object.
     */
    private val lazyComponent: Lazy<CoroutineScope> = ArrayUtils.createLazy(RenderedFrameMessageSupplier(2))

    /**
     * Coil tries decoder factories in the order they are added, so on API 28+ the ImageDecoder
     * factory is tried before the GIF factory.
     */
    override fun newImageLoader(): ImageLoader {
        return ImageLoader.Builder(this).apply {
            components {
                add(VideoFrameDecoder.Factory())
                // ImageDecoder exists only from API 28, so older devices fall back to the GIF
                // decoder for animated images.
                if (Build.VERSION.SDK_INT >= 28) {
                    add(ImageDecoderDecoder.Factory())
                }
                add(GifDecoder.Factory())
            }
        }.build()
    }

    fun getLazyComponent(): CoroutineScope = lazyComponent.value

    val handler: Handler? get() = mainHandler

    val appScope: CoroutineScope get() = lazyComponent.value

    /**
     * When enabled, starts the watchdog at most once, guarded by the holder's running flag; when
     * disabled, stops any existing monitor. onCreate calls it on the main thread, and that thread
     * is the one recorded as watched.
     */
    fun configureAnrMonitor(enabled: Boolean) {
        if (enabled) {
            val instanceHolder = AnrMonitor.InstanceHolder.getInstance()
            if (instanceHolder != null) {
                val anrCallback = AnrCallback(this, 0)
                // The lock stops two concurrent calls from both seeing running as false and
                // starting two monitor threads.
                synchronized(instanceHolder) {
                    if (!instanceHolder.running) {
                        AppLogger.logger.register(AnrStartLog(0))
                        val watchdogThread = instanceHolder.callbacks
                        // The power manager and wake lock are created only the first time and are
                        // reused if monitoring is started again after a stop.
                        if (watchdogThread.powerManager == null) {
                            val powerManager = applicationContext.getSystemService("power") as PowerManager
                            watchdogThread.powerManager = powerManager

                            // Level 1 is PowerManager.PARTIAL_WAKE_LOCK, which keeps the CPU
                            // running but not the screen.
                            val wakeLock = powerManager.newWakeLock(1, "FBD:ANRCheck")
                            watchdogThread.wakeLock = wakeLock
                            // With reference counting off, one release frees the lock no matter
                            // how many times it was acquired.
                            wakeLock?.setReferenceCounted(false)
                        }

                        instanceHolder.callbacks.setEnabled(true)

                        // Records the calling thread, which is the main thread when called from
                        // onCreate, as the thread the monitor reports on.
                        instanceHolder.watchdogThread = Thread.currentThread()

                        val mainLooper = Looper.getMainLooper()
                        instanceHolder.tickHandler = Handler(mainLooper)

                        val handlerThread = HandlerThread("Monitor_Main_Thread")
                        instanceHolder.thread = handlerThread

                        // The thread must be started before its looper is read below; getLooper
                        // waits until the looper is ready.
                        handlerThread.start()

                        val watchdogThread2 = instanceHolder.thread!!
                        val looper = watchdogThread2.looper
                        instanceHolder.watchdogHandler = Handler(looper)

                        // elapsedRealtime is unaffected by wall-clock changes. Setting it before
                        // both posts gives the first watchdog check a fresh baseline, and both
                        // runnables first fire after 1000 ms.
                        instanceHolder.lastTickTime = SystemClock.elapsedRealtime()
                        instanceHolder.tickHandler?.postDelayed(instanceHolder.tickRunnable, 1000)
                        instanceHolder.watchdogHandler?.postDelayed(instanceHolder.watchdogRunnable, 1000)

                        val thread = instanceHolder.watchdogThread!!
                        val absolutePath = filesDir.absolutePath

                        // Builds a log path under the app's files directory, e.g.
                        // "<filesDir>/anr/anrLog.txt".
                        val str = absolutePath +
                                File.separator +
                                "anr" +
                                File.separator +
                                "anrLog.txt"

                        val actionHandler = ActionHandler(0, instanceHolder, anrCallback)
                        instanceHolder.monitor = StreamingInfo(thread, str, this, actionHandler)
                        // Marked running only after the handlers, thread and monitor all exist.
                        instanceHolder.running = true
                    }
                }
            }
        } else {
            val instanceHolder = AnrMonitor.InstanceHolder.getInstance()
            instanceHolder?.stopMonitoring()
        }
    }

    /**
     * /proc/self/cmdline holds NUL-separated arguments. Trimming every char up to a space strips
     * the trailing NUL, so "pkg\0" becomes "pkg". Returns null if the file cannot be read.
     */
    private fun readProcessName(): String? = try {
        File("/proc/self/cmdline").readText().trim { it <= ' ' }
    } catch (e: IOException) {
        null
    }

    override fun onCreate() {
        super.onCreate()
        instance = this
        EventAgent.app = this

        EventAgent.prefixEnabled = if (!TextUtils.isEmpty("")) {
            EventAgent.eventPrefix = ""
            true
        } else {
            EventAgent.eventPrefix = ""
            false
        }

        val packageName = packageName
        val myPid = Process.myPid()
        val am = getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        var processes: MutableList<ActivityManager.RunningAppProcessInfo>? = null
        // runningAppProcesses can throw SecurityException or return null. The process name is then
        // taken from the platform or from /proc instead.
        try {
            processes = am.runningAppProcesses
        } catch (e: SecurityException) {
        }
        // Tries three sources in turn: the running-process entry whose pid matches, then
        // Application.getProcessName on API 28+, then /proc.
        val processName = processes?.find { it.pid == myPid }?.processName
            ?: if (Build.VERSION.SDK_INT >= 28) Application.getProcessName() else readProcessName()

        // Everything below runs only in the main process
        if (packageName != processName) {
            return
        }
        // The main-thread handler exists only in the main process; ProbeSource is posted through
        // it further down.
        mainHandler = Handler(Looper.getMainLooper())

        try
        {
            // Counts main-process starts. On the first start the stored count is 0, so the
            // first-run event is logged and the first-use time is saved, and the count then
            // becomes 1. Any failure is reported and startup continues.
            val openTimes = PrefsUtils.getInt(this, "open_times")
            if (openTimes == 0) {
                AnalyticsParams.logEvent(null, "first_initialize")
                PrefsUtils.putLong(this, "new_user_time", System.currentTimeMillis())
            }
            PrefsUtils.putInt(this, openTimes + 1, "open_times")
        } catch (e: Exception) {
            EventAgent.recordError(e.cause, null)
        }

        // All debug switches follow the same log switch. If one step throws, the rest of this
        // block is skipped, but onCreate goes on.
        try {
            AdSdk.debug = GlobalConfig.getLogSwitchEnable()
            ToastUtils.enabled = GlobalConfig.getLogSwitchEnable()
            BrowserWebView.setLogger(LogConfigurer())
            configureAnrMonitor(GlobalConfig.getLogSwitchEnable())
            AppLogger.logger.register(AdConfigSupplier(2))
        } catch (e2: Exception) {
            e2.printStackTrace()
        }
        LabelBeanDatabase.init(this)
        AppRef.app = this

        // The JWT fields come from manifest meta-data, replacing the blanks set just above.
        // Version, package and flavor are fixed values.
        val purchaseConfig = PurchaseConfig()
        purchaseConfig.kid = ""
        purchaseConfig.iss = ""
        purchaseConfig.key = ""
        purchaseConfig.flavor = ""
        purchaseConfig.version = ""
        purchaseConfig.packageName = ""
        purchaseConfig.iss = ManifestUtils.getMetaData(this, "com.synerix.android.purchase.JWT_ISS")
        purchaseConfig.kid = ManifestUtils.getMetaData(this, "com.synerix.android.purchase.JWT_KID")
        purchaseConfig.key = ManifestUtils.getMetaData(this, "com.synerix.android.purchase.JWT_KEY")
        purchaseConfig.version = "1.83.1"
        purchaseConfig.packageName = "free.video.downloader.converter.music"
        purchaseConfig.flavor = "googleplayNova"
        purchaseConfig.enabled = true

        purchaseConfig.support = CoroutineSupport()
        // Context and config are assigned before the following lines read PurchaseManager's local
        // database and purchase API.
        PurchaseManager.context = this
        PurchaseManager.configSettings = purchaseConfig
        val preferences = PurchaseManager.localDb.context.getSharedPreferences("purchase_preferences", Context.MODE_PRIVATE)
        var support = purchaseConfig.support
        if (support == null) {
            support = CoroutineSupportDefault()
        }
        // The user ID manager is backed by the private "purchase_preferences" SharedPreferences.
        val userIdManager = UserIdManager(preferences, support, PurchaseManager.purchaseApi)
        PurchaseManager.userIdManager = userIdManager
        if (purchaseConfig.enabled) {
            val orderRepository = PurchaseManager.orderRepository
        }

        val adHelper = AdHelper
        // A VIP user gets no ad setup at all. Otherwise the VIP state is observed forever and ad
        // initialization is launched on a new main-thread scope.
        if (PurchaseManager.purchaseCache.isVip()) {
            ToastUtils.logMessage("AdHelperV2", "no need to init ad, because user is vip.")
        } else {
            val vipState = PurchaseManager.purchaseCache.vipState
            vipState.observeForever(AdHelper.FunctionObserver(AdDestroyHandler(0)))
            SharedHolder.action = ConfigSupplier(1)
            MainScope().launch(block = AdInitCoroutine(this, null))
        }

        // A minimum fetch interval of 3600 seconds means fetches within an hour of the last one
        // are served from the cache.
        val default = FirebaseRemoteConfig.getInstance()
        val remoteConfigSettings = FirebaseRemoteConfigSettings.Builder()
        if (3600L < 0L) {
            throw IllegalArgumentException("Minimum interval between fetches has to be a non-negative number. " + 3600L + " is an invalid argument")
        }
        remoteConfigSettings.setMinimumFetchIntervalInSeconds(3600L)
        val settings = remoteConfigSettings.build()
        default.setConfigSettingsAsync(settings)
        // Reads defaults shaped as <entry><key>k</key><value>v</value></entry>. Each pair is added
        // when its closing entry tag is seen, so an entry with key "a" and value "1" yields a=1.
        var context: Context = this
        var hashMap = HashMap<String, String?>()
        try {
            val xmlResources = context.resources
            if (xmlResources == null) {
                Log.e("FirebaseRemoteConfig", "Could not find the resources of the current context while trying to set defaults from an XML.")
            } else {
                val xmlParser: XmlPullParser = xmlResources.getXml(R.xml.remote_config_defaults)
                var eventType = xmlParser.getEventType()
                var key: String? = null
                var xmlTag: String? = null
                var value: String? = null
                while (eventType != XmlPullParser.END_DOCUMENT) {
                    if (eventType == XmlPullParser.START_TAG) {
                        xmlTag = xmlParser.getName()
                    } else if (eventType == XmlPullParser.END_TAG) {
                        // An entry missing its key or value is logged and dropped. Both are
                        // cleared afterwards so a value cannot carry into the next entry.
                        if (xmlParser.getName() == "entry") {
                            if (key != null && value != null) {
                                hashMap.put(key, value)
                            } else {
                                Log.w("FirebaseRemoteConfig", "An entry in the defaults XML has an invalid key and/or value tag.")
                            }
                            value = null
                            key = value
                        }
                        // Clearing the tag on every end tag makes whitespace text between elements
                        // fall outside the key/value branches.
                        xmlTag = null
                    } else if (eventType == XmlPullParser.TEXT && xmlTag != null) {
                        when (xmlTag) {
                            "key" -> {
                                key = xmlParser.getText()
                            }
                            "value" -> {
                                value = xmlParser.getText()
                            }
                            else -> {
                                Log.w("FirebaseRemoteConfig", "Encountered an unexpected tag while parsing the defaults XML.")
                            }
                        }
                    }
                    eventType = xmlParser.next()
                }
            }
        } catch (e: XmlPullParserException) {
            // On a parse error the map keeps the entries read before it, and those are still set
            // as defaults below.
            Log.e("FirebaseRemoteConfig", "Encountered an error while parsing the defaults XML file.", e)
        } catch (e2: IOException) {
            Log.e("FirebaseRemoteConfig", "Encountered an error while parsing the defaults XML file.", e2)
        }
        try {
            default.setDefaultsAsync(hashMap)
        } catch (e5: JSONException) {
            Log.e("FirebaseRemoteConfig", "The provided defaults map could not be processed.", e5)
            Tasks.forResult(null)
        }
        // The success handler gets both the Remote Config instance and the app once fetched values
        // are activated.
        default.fetchAndActivate().addOnSuccessListener(RemoteConfigSuccessHandler(default, this)::invoke)

        val recommendSites = RecommendSiteLists.liveData
        CoroutineScopes.appScope().launch(block = RecommendSiteListsCoroutine(2, null))
        // fetchAndActivate completes asynchronously, so this reads the value active right now,
        // from an earlier fetch or from the defaults, not from this fetch.
        val liveData = FirebaseRemoteConfig.getInstance().getBoolean("is_enable_auto_upper_speed")
        ToastUtils.logMessage("Acme::", "getBoolean::remoteValue=$liveData")
        NovaDownloader.setAutoUpperSpeedEnable(liveData)
        ScriptLoader.app = this
        AppConfig.legalInfo = LegalInfo()
        startTimeMillis = System.currentTimeMillis()
        LaunchSource.current = "app_default"
        EventAgent.globalParams.put("channel", "googleplay")
        FirebaseAnalytics.getInstance(this).setUserProperty("channel", "googleplay")

        val entitlements = PurchaseManager.entitlementRepository.cacheObserver
        // Observes entitlement changes for the life of the process; the observer is never removed.
        entitlements.observeForever(EntitlementObserver(EntitlementCallback(this, 0)))

        NovaDownloader.setDEBUG(false)
        NovaDownloader.setApplicationContext(this)

        DebugFlags.enabled = false
        val parserLazy = ParserConfig.lazyValue
        HistoryItem.context = this

        FirebaseApp.initializeApp(this)
        FirebaseCrashlytics.getInstance()

        // These refs are shared mutable flags. The tracker and ProbeSource receive the same
        // download and VIP refs, so a write by one is seen by the other. Foreground and
        // first-activity start true, the rest false.
        val isForegroundRef = Ref.BooleanRef()
        isForegroundRef.element = true
        val isFirstActivityRef = Ref.BooleanRef()
        isFirstActivityRef.element = true
        val isFirstInstall = Ref.BooleanRef()
        val isDownloadStartRef = Ref.BooleanRef()
        val isVipStateRef = Ref.BooleanRef()

        val activityLifecycleTracker = ActivityLifecycleTracker(
            isDownloadStartRef,
            isVipStateRef,
            this,
            isFirstInstall,
            isForegroundRef,
            isFirstActivityRef
        )
        registerActivityLifecycleCallbacks(activityLifecycleTracker)

        // Posting to the main queue makes ProbeSource run after onCreate returns, not inline.
        mainHandler?.post(ProbeSource(1, isDownloadStartRef, isVipStateRef))

        AdTrackState.context = this
        PrefsUtils.getBoolean(this, "parse_success_key", false)
        // Restores the saved download-started flag, which defaults to false if never saved.
        AdTrackState.downloadStarted = PrefsUtils.getBoolean(this, "download_start_key", false)

        AppLogger.logger.register(AppStartup(0))

        VipStateCallback.context = this

        val sp = StartupLifecycleCallbacksProvider
        // The same provider is registered for activity lifecycle callbacks and as an observer of
        // the download record list.
        instance?.registerActivityLifecycleCallbacks(sp)
        NovaDownloader.getDownloadRecordManager().recordList.observeForever(sp.recordObserver)
        registerActivityLifecycleCallbacks(StartupLifecycleCallbacks)
        // Observes the launch-download-service LiveData forever through an Observer wrapper around
        // CallbackAction.
        NovaDownloader.getLaunchDownloadServiceLiveData().observeForever(LiveDataCallback(CallbackAction(this, 0)))
        val homeCardUnParseListFlow = HistoryRepository.mediaList
        val coroutineScope = CoroutineScopes.appScope()
        var unParseList = MediaProviderLoader(this, null)
        // Starts the media provider loader in the app-wide coroutine scope.
        coroutineScope.launch(block = unParseList)
        NovaDownloader.setUrlParseRequestProxy(SpiderInit.proxy)

        // The started flag captures the received-bytes baseline once per process. The first sample
        // runs 5 seconds later on the monitor's handler.
        if (!TrafficMonitor.started) {
            TrafficMonitor.startRxBytes = TrafficStats.getTotalRxBytes()
            TrafficMonitor.started = true
            TrafficMonitor.handler.postDelayed(TrafficSampler(), 5000L)
        }
    }

    /**
     * Adapts a CallbackAction into a LiveData Observer. Equality is based on the wrapped function,
     * so a second wrapper around an equal function matches one already registered.
     */
    class LiveDataCallback(val function: CallbackAction) : Observer<Any>, FunctionAdapter {
        override final fun getFunctionDelegate(): Function<*> {
            return function
        }

        override final fun onChanged(value: Any) {
            function.invoke(value)
        }

        /**
         * Equal only when the other object is both an Observer and a FunctionAdapter whose
         * delegate equals this wrapper's function.
         */
        override final fun equals(other: Any?): Boolean {
            if (other !is Observer<*>) {
                return false
            }
            if (other !is FunctionAdapter) {
                return false
            }
            var functionDelegate = other.getFunctionDelegate()
            var function = function
            var rc = (function == functionDelegate)
            return rc
        }

        /**
         * Uses the same function as equals, so equal wrappers always produce equal hash codes.
         */
        override final fun hashCode(): Int {
            return function.hashCode()
        }
    }


}
