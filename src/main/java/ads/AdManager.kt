/*
 * Controls app-open ads. init registers a process lifecycle observer and initializes the
 * AdPlatform passed to setPlatform, which must be set first. Each time the process comes to the
 * foreground, the observer runs in the main-thread scope and notifies the platform's open-ad
 * listener. It then stops unless init has finished and a current activity passes the
 * package-filter check. Otherwise it asks the platform for an open ad and either shows it or
 * reports it unavailable.
 */
package ads

import ad.base.AdType
import ad.platform.AdPlatform
import android.app.Activity
import android.os.Looper
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner
import app.holder.SharedHolder
import com.synerix.android.appcontext.AppContextHolder
import free.video.downloader.converter.music.App
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import ad.AppStartup

object AdManager {

    /**
     * When true, ensureMainThread throws instead of only logging the error.
     */
    @JvmField
    var debug: Boolean = false

    val lifecycleObserver = AppLifecycleObserver()

    /**
     * Class-name prefix used by findActivity; an empty value means no restriction.
     */
    internal var packageFilter = ""

    private val scope = MainScope()

    @JvmField
    var platform: AdPlatform? = null
    /**
     * Set only after platform init returns; until then onStart does nothing beyond the listener
     * call.
     */
    private var initialized = false


    class AppLifecycleObserver() : DefaultLifecycleObserver {

        override fun onStart(owner: LifecycleOwner) {
            scope.launch {
                delay(0)
                SharedHolder.value?.invoke()?.debug { "onStart" }
                // The listener hears every foreground event, even before init has finished.
                platform?.getOpenAdListener()?.onForeground()
                if (!initialized) {
                    SharedHolder.value?.invoke()?.debug { "Not initialized" }
                    return@launch
                }
                if (findActivity(exceptHookActivity = true) == null) {
                    SharedHolder.value?.invoke()?.debug { "No activity to show open ad" }
                    return@launch
                }
                var adUnitId = ""
                val appOpenAd = platform?.getAppOpenAd()?.let {
                    adUnitId = it.adUnitId
                    val canShow = platform?.canShow(adUnitId, it.adType, "OpenAd", true) ?: false
                    canShow to it.getAd("OpenAd")
                }
                if (appOpenAd?.first != true) platform?.logAdStart("ad_start_to_show", adUnitId)
                val ad = appOpenAd?.takeIf { !it.first }?.second
                if (ad != null) {
                    platform?.logAdStart("ad_success_to_show", adUnitId)
                    ad.showAd("OpenAd")
                } else {
                    // Reached whenever no ad was obtained, including when platform is null.
                    SharedHolder.value?.invoke()?.debug { "Open ad not available" }
                    platform?.getOpenAdListener()?.onAdUnavailable()
                }
            }
        }
    }

    fun ensureMainThread() {
        if (Thread.currentThread() == Looper.getMainLooper().thread) return
        val message = "Must be called in main thread, but current is ${Thread.currentThread()}"
        if (debug) {
            throw IllegalStateException(message)
        } else {
            SharedHolder.value?.invoke()?.error { message }
        }
    }

    suspend fun init(application: App, filter: Function1<AdType, Boolean> = AlwaysTrueFilter()) {
        // This is checked before the main-thread check, so a repeat call from any thread only
        // warns.
        if (initialized) {
            SharedHolder.value?.invoke()?.w { "Already initialized" }
            return
        }
        ensureMainThread()
        AppStartup.init(application)
        // The observer is added before the platform check, so a missing platform throws
        // IllegalStateException with the observer already registered and initialized still false.
        ProcessLifecycleOwner.get().lifecycle.addObserver(lifecycleObserver)
        checkNotNull(platform) { "Call setPlatform first!" }
            .init(filter)

        initialized = true
    }

    fun getPlatform(): AdPlatform? = platform

    fun setPlatform(platform: AdPlatform?) {
        this.platform = platform
    }

    fun setPackageFilter(filter: String) {
        packageFilter = filter
    }

    /** Mode 0 takes any current activity; any other mode only one that passes the package filter. */
    fun getActivity(mode: Int): Activity? = findActivity(mode != 0)

    fun findActivity(mode: Int): Activity? = getActivity(mode)

    fun findActivity(exceptHookActivity: Boolean = false): Activity? {
        // Example: with filter "com.a" and exceptHookActivity true, an activity named com.a.Main
        // is returned and one named org.b.Hook gives null; a cleared or missing reference also
        // gives null.
        return AppContextHolder.activityRef?.get()?.takeIf { activity ->
            // A failing class-name check still accepts the activity.
            runCatching {
                if (exceptHookActivity && packageFilter.isNotEmpty()) activity.javaClass.name.startsWith(packageFilter, false) else true
            }.getOrDefault(true)
        }
    }


}
