/*
 * Coordinates showing and preloading ads through the AdManager SDK, imported as AdSdk. A placement
 * name goes through PlacementIds.resolvePlacementId to an ad unit id, then through
 * AdSdk.platform.findAd to a provider, whose getAd or loadAdWithTimeout yields the BaseAd that is
 * shown. Preload runs are guarded by shared mutable flags, and waitForAdConfig pairs with whoever
 * sends on configChannel. Each failure in showInterstitialAd is reported through EventAgent with a
 * reason string before false is returned.
 */
package app.ad

import ad.base.AdProvider
import ad.base.AdType
import ad.base.BaseAd
import ad.filter.AdFilter
import app.ads.fullscreen.FullScreenAd
import ad.network.AdNetwork
import ads.AdManager as AdSdk
import androidx.lifecycle.Observer
import app.base.EventAgent
import app.base.ToastUtils
import app.base.DefaultValueProvider
import purchase.PurchaseManager
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * 广告辅助类（V2），负责：
 * - 管理 Open/Interstitial 广告的加载与展示
 * - 提供开屏等待与预加载入口
 */
object AdHelper {

    val configReady = MutableStateFlow(false)
    /**
     * CONFLATED keeps at most one pending signal: several sends before a receive merge into one,
     * and each receive consumes it.
     */
    val configChannel = Channel<Unit>(Channel.CONFLATED)

    var preloadingStartUp = false
    /**
     * Set while preloadDownloadingAds runs, so a second call returns at once; cleared when its
     * coroutine's loop ends.
     */
    var preloadingDownloads = false

    val adUnitIds = listOf(
        "91830B22CF82A8D6AC40B7FBFD5603CE",

        "75EB94BA8B48CB516FCC84F932F06D2B",
        "627346F84973223A58942993389507DF",

        "276D8AF58ADAB8C57C46F6FD5B092E7C",
        "9382E59A1EC7E62E29B43BDC26E967E4",

        "34A5FD8FDF83FE9D5C626C6C0F9A1352",
        "FB9A581543B7EE76C7DA3FAF608E6D2F",

        "A4E1F264453AEFA1A5EB485657CAE852",
        "DE7BE9E1B80C7FB20992376ECBE69A8C",

        "4E0F765BAF8482E090A206E4C0DEBE1A",
        "508598D003FF8FE5C9538C58D4CC5C09",

        "2D67258E5EA2D987C4A811A0F4AC4EF4",
        "5CBBEDC2843CDFB6763C59DC9C5B40F8",

        "40BF632760F7A6E17AD8C494F290322D",
        "F8CE6CA3F5BA81E7A7B5601C8C4187A8",

        "08970D21A58C77E568F935A9E808E3EF",
        "417E4516D122E71A32E5917FFBC1E0D2",

        "56CF5A086BDDDC7D75A522446D67556C",
        "E117EDB66CAA0021EF15C1FA14D109C2",

        "19A574EB574124A163BA114D4831C79A",
        "7D801B930CBB15F66ABEC77629922896",

        "090980525A1025CD33FB283F6FAB22C0",
        "FA1BADBE0B02795DBD191E8DCB569FBD",

        "3439F1240C6C04E12B691B883830E917",
        "02AB8C2F3A9D3B7DA1EB3171555D8312",

        "716075563284F3737430D64DEA0EEB45",
        "0FE5438CB705A9777D603A9AAFF080C5",

        "029F2C7E44D6961692177D3ED1413E71",
        "DD906094607C0658FA34DF5A03540C0B",

        "D953C0FC772105A0457A1F4FBE94D983",
        "AAC3B80CB233494E9B9055478B052578",

        "EC61CDDFF9D24B218AEAD50BA483F0B5",


        "C013236FAA8B2B19D69779301E155A75",
        "D80D88B0E8E3441DE66F45441A695D14",
    )

    /**
     * Always AdNetwork.Admob, so the network switches below take their Admob branch.
     */
    val adManagerLazy by kotlin.lazy {
        AdNetwork.Admob
    }

    fun getAdManager() : AdNetwork {
        return adManagerLazy
    }

    fun getAppOpenAd(): AdProvider<out BaseAd>? {

        // Max and TradPlus map to no id, which makes the whole result null. With Admob, the lookup
        // uses MAIN_ID and an empty placement name.
        return when(getAdManager()){
            AdNetwork.Max, AdNetwork.TradPlus -> null
            AdNetwork.Mediation -> "APP_OPEN_PLACEMENT_ID"
            AdNetwork.Admob -> PlacementIds.defaultIdsLazy
        }?.let { id ->
            AdSdk.platform?.findAd(id, "")
        }

    }

    fun getInterstitialAd() : BaseAd? {

        val id = when(getAdManager()){
            AdNetwork.Max, AdNetwork.TradPlus -> null

            AdNetwork.Mediation -> "INTERSTITIAL_PLACEMENT_ID"

            AdNetwork.Admob -> AdConfig.ADMOB_INTERSTITIAL_ID
        }

        val adProvider = AdSdk.platform.let {
            return@let if(id != null && it != null){
                it.findAd(id, "")
            }else{
                null
            }
        }

        // The as cast yields null for a null ad, but throws ClassCastException for a non-null ad
        // that is not a BaseAd.
        return adProvider?.let {
            it.getAd() as BaseAd?
        }
    }

    val analyticsLazy by kotlin.lazy {
        DefaultValueProvider(0)
    }

    /** Loads and shows the start-up interstitial over the launcher (StartupActivity). */
    val splashAdLoader = SplashAdLoader()

    /** Hands each VIP-state value to the given function (App: AdDestroyHandler(0)). */
    class FunctionObserver(private val function: (Any?) -> Any) : Observer<Boolean> {
        override fun onChanged(value: Boolean) {
            function(value)
        }
    }

    @JvmField val adFilter = object : AdFilter {
        override fun filter(
            adId: String,
            adType: AdType,
            placement: String,
            isAllowedToShowAd: Boolean
        ): Boolean {
            // Every ad gets true when the user is ad-free. Otherwise only an AppOpen ad gets true,
            // and only while AdSdk.getActivity(3) has the simple class name StartupActivity and
            // isAllowedToShowAd is set. An Interstitial, or an AppOpen on any other screen, gets
            // false. Renaming that activity class changes the result.
            return if (!PurchaseManager.getInstance().isAdFree()) {
                if (adType == AdType.AppOpen) {
                    val adPerformer = AdSdk.getActivity(3)
                    if(adPerformer?.javaClass?.simpleName == "StartupActivity"){
                        if(isAllowedToShowAd){
                            return true
                        }
                    }


                }
                false
            } else {
                true
            }
        }

    }

    /**
     * 预加载 downloading 相关广告（high → medium → downloading），10秒超时
     */
    fun preloadDownloadingAds() {
        if (PurchaseManager.getInstance().isAdFree()) return
        if (preloadingDownloads) return
        preloadingDownloads = true
        
        MainScope().launch {
            val downloadingPlacements = listOf("downloading_high", "downloading_medium", "downloading")
            // Runs three rounds of tryLoadFirstAvailable. Round 0 loads downloading_high. Round 1
            // checks its cache, then loads downloading_medium. Round 2 checks both caches, then
            // loads downloading. Each load may wait up to 10 s, so a full run can take about 30 s.
            for ((index, placement) in downloadingPlacements.withIndex()) {
                val loaded = tryLoadFirstAvailable(downloadingPlacements, index, 10000)
                if (loaded) break
            }
            preloadingDownloads = false
        }
    }

    /**
     * 展示插屏广告
     */
    fun showInterstitialAd(placement: String, needLoadNonInstant: Boolean = true): Boolean {
        val isFirstRun = EventAgent.isFirstRun
        val bundle0 =android.os.Bundle()
        bundle0.putString("from", placement)
        EventAgent.sendEvent("ad_expect_impression_c", bundle0)
        
        // 根据placement获取对应的广告ID，如果获取不到则直接返回
        val placementId = PlacementIds.resolvePlacementId(placement)
        // A null id, such as an unconfigured downloading_high, returns false without sending a
        // failure event.
        if(placementId == null){
            return false
        }
        
        val adProvider = AdSdk.platform?.findAd(placementId, placement)


        
        if (adProvider == null) {
            val bundle1 =android.os.Bundle()
            bundle1.putString("type", "adProvider is null")
            EventAgent.sendEvent("ad_impression_fail_c", bundle1)
            return false
        }
        
        // Ad-free status is checked only after the expect-impression event and the provider
        // lookup, so those still happen for ad-free users.
        if (PurchaseManager.getInstance().isAdFree()) {
            val bundle1 =android.os.Bundle()
            bundle1.putString("type", "ad is showing")
            EventAgent.sendEvent("ad_impression_fail_c", bundle1)
            return false
        }
        // Prevents stacking interstitials. If any loaded Interstitial is a FullScreenAd that is
        // showing, return false exits showInterstitialAd itself, because forEach is inline.
        AdSdk.platform?.loadedAds()?.forEach { (_, ad) ->
            if (ad.adType == AdType.Interstitial) {
                if ((ad.ad as? FullScreenAd)?.isShowing() == true) {
                    val bundle1 =android.os.Bundle()
                    bundle1.putString("type", "ad is showing")
                    EventAgent.sendEvent("ad_impression_fail_c", bundle1)
                    return false
                }
            }
        }

        // Example: needLoadNonInstant = false for "exitPlayer" with no cached id resolves to
        // MAIN_ID, so allowNonInstant is still true.
        val allowNonInstant = needLoadNonInstant || placementId == AdConfig.MAIN_ID
        val baseAd = adProvider.getAd(placement, allowNonInstant) as BaseAd?
        
        if (baseAd == null) {
            val bundle1 =android.os.Bundle()
            bundle1.putString("type", "no cache")
            EventAgent.sendEvent("ad_impression_fail_c", bundle1)
            return false
        }
        
        if (!baseAd.isValid()) {
            val bundle1 =android.os.Bundle()
            bundle1.putString("type", "ad is invalid")
            EventAgent.sendEvent("ad_impression_fail_c", bundle1)
            return false
        }
        
        val result = baseAd.showAd(placement)
        ToastUtils.e("AdHelperV2", "showInterstitialAd: placement: $placement result=$result")
        return result
    }

    /**
     * 展示开屏广告
     */
    fun showOpenAd(): Boolean {
        val adProvider = getAppOpenAd()
        // Returns true, not false, when an open ad is already showing or the user is ad-free, so
        // callers see those cases as handled.
        if ((adProvider?.ad as? FullScreenAd)?.isShowing() == true || PurchaseManager.getInstance().isAdFree()) {
            ToastUtils.e("AdHelperV2", "showOpenAd: ad is showing, return...")
            return true
        }

        // Looks the provider up a second time. A null provider, or an ad that is not a
        // FullScreenAd, gives false.
        val baseAd = getAppOpenAd()?.getAd()
        val result = (baseAd as? FullScreenAd)?.showAd("mainActivity") ?: false
        ToastUtils.e("AdHelperV2", "showOpenAd: placement: mainActivity result=$result")
        return result
    }


    /**
     * 等待广告配置准备完毕
     */
    suspend fun waitForAdConfig() {
        // Suspends until a signal is on configChannel and consumes it. A signal sent before this
        // call is still received.
        configChannel.receive()
    }

    /**
     * 尝试加载第一个可用的广告
     * @param placements 广告位列表，按优先级排序
     * @param currentIndex 当前要加载第几个广告（0=第一个，1=第二个...）
     * @param timeout 加载超时时间(ms)，只有当前广告（index==currentIndex）使用超时
     * @return 是否有可用的广告
     */
    suspend fun tryLoadFirstAvailable(
        placements: List<String>,
        currentIndex: Int,
        timeout: Long
    ): Boolean {
        // 遍历广告列表
        for ((index, placement) in placements.withIndex()) {
            // Skips placements with no id, a blank id, MAIN_ID or no provider. If the skipped one
            // is at currentIndex, the later entries do nothing and the result is false.
            val adId = PlacementIds.resolvePlacementId(placement) ?: continue
            if (adId.isBlank() || adId == AdConfig.MAIN_ID) continue
            
            val adProvider = AdSdk.platform?.findAd(adId, placement) ?: continue
            
            // Example: with currentIndex 2, entries 0 and 1 return true if already cached;
            // otherwise entry 2 is loaded and decides the result.
            if (index < currentIndex) {
                // 前面的广告：只取缓存，不加载
                val ad = adProvider.getAd(placement, false)
                if (ad != null) {
                    return true // 已有缓存，立即返回
                }
            } else if (index == currentIndex) {
                // 当前广告：使用超时加载，可以阻塞
                return adProvider.loadAdWithTimeout(placement, timeout) != null
            }
        }
        return false
    }

}
