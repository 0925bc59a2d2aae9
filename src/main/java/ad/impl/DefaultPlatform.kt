/*
 * Providers are built lazily on the first loadedAds call, using AppContextHolder's context at that
 * moment, and are then kept for the platform's life. Each interstitial or native placement gets
 * one provider keyed by its ad id. If two placements share an id, toMap keeps the later one's
 * provider. runOnReady calls back only once MobileAds.initialize reports completion. canShow
 * returns the filter's answer unchanged, so true from it means the ad is blocked.
 */
package ad.impl

import ad.banner.BannerAdOptions
import ad.base.AdProvider
import ad.base.AdType
import ad.base.BaseAd
import ad.network.AdNetwork
import ad.platform.AdPlatform
import ads.admob.NativeAdProvider
import ads.banner.AdMobBannerAd
import app.ad.AdConfig
import app.ad.AdConfigProvider
import app.ad.AdHelper
import app.ads.admob.AdmobInterstitialProvider
import com.google.android.gms.ads.MobileAds
import com.synerix.android.appcontext.AppContextHolder

/**
 * The app's ad platform on Google Mobile Ads: one provider per unit of the placement map, banners
 * through AdMobBannerAd, and AdHelper.adFilter as the show and load policy (VIP users get no ads).
 */
class DefaultPlatform(private val config: AdConfig, provider: AdConfigProvider) : AdPlatform(config, provider) {

    private val providers: Map<String, AdProvider<out BaseAd>> by lazy {
        val context = AppContextHolder.appContext
        // App-open units wait for the app-open loader; the other formats get their AdMob provider.
        config.adsByPlacement.values.mapNotNull { info ->
            when (info.adType) {
                AdType.Interstitial -> AdmobInterstitialProvider(context, info, this)
                AdType.Native -> NativeAdProvider(context, info, this)
                else -> null
            }?.let { info.adId to it }
        }.toMap()
    }

    override fun runOnReady(onReady: () -> Unit) {
        MobileAds.initialize(AppContextHolder.appContext) { onReady() }
    }

    /**
     * Each call returns a new banner for the unit; nothing is cached here.
     */
    override fun createAdLoader(adUnitId: String, load: BannerAdOptions): AdMobBannerAd = AdMobBannerAd(adUnitId, load)

    override fun prepareInitialization(): AdNetwork = AdNetwork.Admob

    override fun loadedAds(): Map<String, AdProvider<out BaseAd>> = providers

    override fun canShow(adId: String, adType: AdType, placement: String, checkSkipInterval: Boolean): Boolean =
        AdHelper.adFilter.filter(adId, adType, placement, checkSkipInterval)
}
