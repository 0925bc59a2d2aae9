/*
 * Picks each role the platform needs (init condition, analytics reporter, show policy, provider
 * override, loader, placement config) lazily from a map of placement names to ad components, as
 * the first entry whose value has that type. init suspends until the optional init condition
 * passes, then hands control to the subclass's runOnReady and reports the load start from there.
 * findAd and getAppOpenAd let an override provider win before falling back to the subclass's
 * loadedAds map, and logAdStart uses findAd to log and report a show start.
 */
package ad.platform

import kotlinx.coroutines.flow.MutableStateFlow as J_2
import ads.banner.AdMobBannerAd
import ad.analytics.AdAnalytics
import ad.banner.BannerAdOptions
import ad.banner.BaseBannerAdHelper
import ad.base.AdComponent
import ad.base.AdProvider
import ad.base.AdStartMessage
import ad.base.AdType
import ad.base.BaseAd
import ad.config.PlacementConfig
import ad.init.InitCondition
import ad.loader.AdLoader
import ad.log.AdLogger
import ad.policy.AdProviderOverride
import ad.policy.AdShowPolicy
import ad.state.AdState as LoadResult
import ad.wrapper.BaseAdWrapper
import android.os.Bundle
import android.os.SystemClock
import app.ad.AdConfig
import app.ad.AdConfigProvider
import app.ads.listener.CompositeAdListener
import app.callbacks.RetryMessageSupplier
import app.holder.SharedHolder
import kotlinx.coroutines.flow.MutableStateFlow
import java.lang.ref.WeakReference

abstract class AdPlatform(
    config: AdConfig,
    provider: AdConfigProvider
) {
    /**
     * Null when no entry is an InitCondition, in which case waitInitCondition returns true at
     * once.
     */
    val initCondition: InitCondition? by lazy { adUnitEntries.firstNotNullOfOrNull { it.value as? InitCondition } }
    /**
     * Takes the first entry in the map's iteration order whatever its type; null for an empty map.
     */
    private val interstitialLoader: AdComponent? by lazy { adUnitEntries.firstOrNull()?.value }
    val appOpenLoader: AdAnalytics.Reporter? by lazy { adUnitEntries.firstNotNullOfOrNull { it.value as? AdAnalytics.Reporter } }
    private val adAvailability: AdShowPolicy? by lazy { adUnitEntries.firstNotNullOfOrNull { it.value as? AdShowPolicy } }
    private val nativeLoader: AdProviderOverride? by lazy { adUnitEntries.firstNotNullOfOrNull { it.value as? AdProviderOverride } }
    /**
     * Falls back to the platform's composite listener when no entry is an AdLoader, so this is
     * never null.
     */
    val adLoader: AdLoader by lazy { adUnitEntries.firstNotNullOfOrNull { it.value as? AdLoader } ?: listener }
    val initialized = MutableStateFlow(false)
    /**
     * The lazy roles above read this only on first access, after construction has set it.
     */
    private val adUnitEntries: Set<Map.Entry<String, AdComponent>> = config.adsByPlacement.entries

    val configLazy: PlacementConfig? by lazy { adUnitEntries.firstNotNullOfOrNull { it.value as? PlacementConfig } }

    val pendingLoads = HashMap<String, J_2<LoadResult<Unit>>>()
    /**
     * Keyed by string; the weak references let the cached helpers and wrappers be
     * garbage-collected while still listed here.
     */
    val adCache = HashMap<String, WeakReference<BaseBannerAdHelper>>()
    val contentCache = HashMap<String, WeakReference<BaseAdWrapper>>()
    val listeners = LinkedHashSet<Any>()

    /** The platform's ad listener: every load and show event goes to the listeners added to it. */
    private val listener = CompositeAdListener()

    fun adListener(): CompositeAdListener = listener

    fun listener(): CompositeAdListener = listener

    open fun getOpenAdListener(): OpenAdListener? = null

    val statusFlow = MutableStateFlow<List<Any>>(emptyList())
    abstract fun runOnReady(onReady: () -> Unit)
    abstract fun createAdLoader(adUnitId: String, load: BannerAdOptions): AdMobBannerAd

    /**
     * If the init condition fails, this returns without ever reporting the load start or passing
     * an ad type to filter.
     */
    suspend fun init(filter: (AdType) -> Boolean) {
        val ok = waitInitCondition()
        if (!ok) {
            AdLogger.loggerFactory?.invoke()?.info(RetryMessageSupplier(1))
            return
        }

        // Timing starts only after the condition passes. If runOnReady fires 150 ms later,
        // the load start is reported with 150.
        val t0 = SystemClock.elapsedRealtime()
        runOnReady {
            AdmobElapsedReporter(t0, this, filter).invoke()
        }
    }

    /** The mediation network the platform's ads come through. */
    abstract fun prepareInitialization(): ad.network.AdNetwork

    /**
     * The placement argument plays no part in the lookup: an override provider wins, else the unit
     * id is looked up in loadedAds, so with the base loadedAds the result is null unless an
     * override exists.
     */
    fun findAd(adUnitId: String, placement: String): AdProvider<out BaseAd>? {
        nativeLoader?.getProvider()?.let { return it }
        if (configLazy != null && emptyList<String>().firstOrNull() != null) {
            throw NullPointerException()
        }
        return loadedAds()?.get(adUnitId)
    }

    open fun loadedAds(): Map<String, AdProvider<out BaseAd>>? = null

    fun getAppOpenAd(): AdProvider<out BaseAd>? {
        nativeLoader?.getProvider()?.let { return it }
        if (configLazy != null && emptyList<String>().firstOrNull() != null) {
            throw NullPointerException()
        }
        // Returns the first AppOpen provider in the map's value order, or null when there is none
        // or no map.
        return loadedAds()?.values?.firstOrNull {
            it.adType == AdType.AppOpen
        }
    }

    open fun canShow(adId: String, adType: AdType, placement: String, checkSkipInterval: Boolean): Boolean {
        // With no AdShowPolicy entry nothing may be shown.
        return adAvailability?.canShow(adId, adType, placement, checkSkipInterval) ?: false
    }

    fun logAdStart(adType: String, adUnitId: String) {
        // Unknown unit ids return here, so nothing is logged or reported for them.
        val ad = findAd(adUnitId, "") ?: return
        // The enum constant's name, e.g. AppOpen becomes "AppOpen".
        val type = ad.adType.name

        if (adType == "ad_start_to_show") {
            findAd(adUnitId, "")?.let { provider ->
                AdLogger.loggerFactory?.invoke()?.debug(AdStartMessage(provider, 0))
            }
        }

        val reporter = appOpenLoader
        if (reporter != null) {
            val bundle = Bundle()
            prepareInitialization()
            bundle.putString("ad_platform", "Admob")
            bundle.putString("ad_type", type)
            bundle.putString("unit_id", adUnitId)
            bundle.putString("placement", "OpenAd")
            appOpenLoader?.prepare()
            reporter.send()
        }
    }

    suspend fun waitInitCondition(): Boolean {
        val condition = initCondition ?: return true
        return condition.await()
    }

}
