/*
 * Manages one banner ad unit's view, load state and load coroutine, leaving view creation, loading
 * and lifecycle hooks to subclasses. getAdView returns the held view or calls createBannerView,
 * which builds a hidden view and starts loadAd; loadAd waits in the helper's scope for the
 * platform to report ready, marks the state flow as loading and then calls loadBanner. destroy
 * runs the subclass hook, removes the view, marks the state destroyed and cancels the scope, after
 * which no new load runs. The companion holds view removal and platform queries.
 */
package ad.banner

import ad.base.AdType
import ad.platform.PlatformReadyFilter
import ad.state.AdState as AdLoadState
import ads.AdManager as AdCenter
import android.content.Context
import android.os.SystemClock
import android.view.View
import android.view.ViewGroup
import app.ads.listener.CompositeAdListener
import app.holder.SharedHolder
import com.google.android.gms.ads.AdView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import ad.banner.BannerLoadMessage as ReadyLogMessage
import ad.banner.BannerWaitInitMessage as AwaitInitLogMessage
import ad.banner.BannerInitDoneMessage as LoadStartLogMessage
import ad.banner.BannerResponseMessage as NoViewLogMessage
import ad.banner.BannerDeferredMessage as HelperLogMessage

abstract class BaseBannerAdHelper(
    @JvmField val adUnitId: String,
    @JvmField val config: BannerAdOptions,
) {
    @JvmField
    var keyword: String = ""

    /**
     * Helpers for the same ad unit id share one state flow through the platform's pendingLoads
     * map, so a state set here is seen by all of them; it is null when no platform is set.
     */
    @JvmField
    val stateFlow: MutableStateFlow<AdLoadState<Unit>>? = AdCenter.platform?.let { platform ->
        @Suppress("UNCHECKED_CAST")
        platform.pendingLoads.getOrPut(adUnitId) { MutableStateFlow(AdLoadState.Idle) } as MutableStateFlow<AdLoadState<Unit>>
    }

    /**
     * Set from elapsedRealtime when a load starts, so it counts time since boot and is unaffected
     * by clock changes.
     */
    @JvmField
    var lastLoadTime: Long = 0L

    /**
     * The scope is created on first use; destroy reads it, so it is created then even if no load
     * ever ran.
     */
    @JvmField
    val scope: Lazy<CoroutineScope> = lazy(ScopeFactory(0))

    @JvmField
    var bannerView: View? = null

    @JvmField
    var job: CoroutineUtils? = null

    companion object {
        @JvmStatic
        fun getAdListener(): CompositeAdListener? = AdCenter.platform?.listener()

        @JvmStatic
        fun getAdNetworkName(): String {
            val platform = AdCenter.platform ?: return "None"
            // Asks the platform to prepare initialization as a side effect before returning the
            // fixed network name; with no platform the name is None.
            platform.prepareInitialization()
            return "Admob"
        }

        @JvmStatic
        fun removeAdView(helper: BaseBannerAdHelper) {
            val parent = helper.bannerView?.parent
            val parentViewGroup = if (parent is ViewGroup) parent else null
            if (parentViewGroup != null) {
                // Any exception from removing the view is swallowed; the job is cancelled
                // afterwards even when the view had no parent.
                runCatching {
                    helper.bannerView?.let(parentViewGroup::removeView)
                }
            }

            helper.job?.cancel(false)
        }

        /** The container's name for removeAdView. */
        @JvmStatic
        fun removeFromParent(helper: BaseBannerAdHelper) = removeAdView(helper)
    }

    /** The screens' and containers' names for the view's lifecycle calls. */
    fun release() = onDestroy()

    fun pause() = onPause()

    fun resume() = onResume()

    fun showBanner() = onResume()

    fun hideBanner() = onPause()

    /** The banner's view: the one it holds, else a new one that starts loading. */
    fun getAdView(context: Context): View? = detachView(false) ?: createBannerView(context)

    /** Tears the helper down (view, state, job and scope), as a screen does when its banner goes. */
    fun destroy() {
        onDestroy()
        removeAdView(this)
        bannerView = null
        stateFlow?.value = AdLoadState.Destroyed
        job = null
        // Cancelling the scope last also stops a load coroutine still waiting for the platform.
        scope.value.cancel()
    }

    /**
     * With false it only returns the held view, which getAdView and loadAd use to test for one.
     */
    fun detachView(removeFromParent: Boolean): View? {
        if (removeFromParent) {
            val parent = bannerView?.parent
            val parentViewGroup = if (parent is ViewGroup) parent else null
            if (parentViewGroup != null) {
                runCatching {
                    bannerView?.let(parentViewGroup::removeView)
                }
            }
        }
        return bannerView
    }

    /**
     * The configured height if it is positive, otherwise a share of the screen width that depends
     * on the ad size.
     */
    fun getAdHeight(): Int {
        val adConfig = config
        val height = adConfig.getRetryCount()
        val fixedHeight: Int? = if (height <= 0) null else height
        if (fixedHeight != null) return fixedHeight
        // For example, with a screen width of 1080 the MREC size gives 1080 × 250/300 = 900 and
        // any other size 1080 × 50/320 = 168.75, truncated to 168; a positive fixed height of 120
        // is returned as is.
        val fraction = if (adConfig.getAdSize() == AdUtilsSize.MREC) (250f / 300.0f) else (50f / 320.0f)
        return (adConfig.getScreenWidth() * fraction).toInt()
    }

    fun isAdAvailable(keyword: String, checkCountry: Boolean): Boolean {
        // An empty keyword falls back to the helper's own; with no platform the answer is false.
        val adKeyword = keyword.takeIf { it.isNotEmpty() } ?: this.keyword
        return AdCenter.platform?.canShow(adUnitId, AdType.Banner, adKeyword, checkCountry) == true
    }

    fun loadAd(force: Boolean) {
        // An available ad is only logged; force goes to the log messages and doesn't change which
        // case runs.
        if (isAdAvailable("", false)) {
            SharedHolder.value?.invoke()?.i(ReadyLogMessage(this, force))
            return
        }
        if (detachView(false) != null) {
            // The load runs only when a view is held; the platform's initialized flow is awaited
            // first, and with no platform that wait is skipped.
            scope.value.launch {
                val helper = this@BaseBannerAdHelper
                SharedHolder.value?.invoke()?.d(AwaitInitLogMessage(helper, force))
                // Wait until the platform reports it is ready.
                AdCenter.platform?.let { platform ->
                    platform.initialized.filter(PlatformReadyFilter(2, null)).first()
                }
                SharedHolder.value?.invoke()?.d(LoadStartLogMessage(helper, force))
                // State, timestamp and listener are updated before loadBanner is called, so the
                // listener's onAdLoaded callback fires at the start of the load.
                helper.stateFlow?.value = AdLoadState.Loading
                helper.lastLoadTime = SystemClock.elapsedRealtime()
                getAdListener()?.onAdLoaded(getAdNetworkName(), AdType.Banner, helper.adUnitId)
                helper.loadBanner()
            }
            return
        }
        SharedHolder.value?.invoke()?.i(NoViewLogMessage(this, force))
    }

    fun createBannerView(context: Context): View? {
        val platform = AdCenter.platform
        if (platform != null) {
            // A view is built only when canShow is false: the old view is torn down, the state
            // goes back to idle and the new view stays hidden. loadAd then finds the view and,
            // checking with the same unit, keyword and country flag, normally launches the load.
            if (!platform.canShow(adUnitId, AdType.Banner, keyword, false)) {
                onDestroy()
                removeAdView(this)
                bannerView = null
                stateFlow?.value = AdLoadState.Idle
                val view = createAdView(context)
                view.visibility = View.GONE
                bannerView = view
                loadAd(false)
                return view
            }
            // When the platform allows showing, nothing is built and null is returned after
            // logging.
            SharedHolder.value?.invoke()?.i(HelperLogMessage(this, 0))
        }
        return null
    }

    abstract fun onDestroy()

    abstract fun onPause()

    abstract fun onResume()

    abstract fun createAdView(context: Context): AdView

    abstract fun loadBanner()
}
