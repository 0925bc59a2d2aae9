package app.ad

import android.annotation.SuppressLint
import android.content.Context
import ad.banner.AdSizeType as AdSize
import ad.banner.BannerAdOptions as AdUtils
import ad.banner.BaseBannerAdHelper
import ad.platform.AdUnitIdProvider
import ad.platform.ConfigValueProvider as PlatformConfigSupplier
import ad.wrapper.BaseAdWrapper
import ads.AdManager as SynerixAd
import androidx.lifecycle.MutableLiveData
import app.event.Event
import free.video.downloader.converter.music.App
import logging.AppLogger
import nativead.NativeAdHolder
import prefs.PrefsUtils
import purchase.PurchaseManager

object AdManager {
    val adState = MutableLiveData<Event<Pair<Int, Int>>>(Event(Pair(0, 0)))
    val admobUnitId: String by lazy { PlatformConfigSupplier(1).invoke() as String }
    val bannerUnitId: String by lazy { AdUnitIdProvider(1).invoke() as String }
    /** A unit id that replaces admobUnitId for the home MREC; none is configured, so empty. */
    val adSizeState = lazy { "" }
    val platformConfig by lazy(PlatformConfigSupplier(1))
    @SuppressLint("StaticFieldLeak")
    var bannerAd: BaseBannerAdHelper? = null
    @SuppressLint("StaticFieldLeak")
    var mrecAd: BaseBannerAdHelper? = null
    @SuppressLint("StaticFieldLeak")
    var linkBannerAd: BaseBannerAdHelper? = null
    @SuppressLint("StaticFieldLeak")
    var interstitialAd: BaseBannerAdHelper? = null
    @SuppressLint("StaticFieldLeak")
    var cardBannerAd: BaseBannerAdHelper? = null

    fun loadLinkBanner(
        context: Context?,
        size: Pair<Int, Int>? = null
    ) {
        if (linkBannerAd != null || PurchaseManager.getPurchaseCache().isVip()) return
        val (width, height) = size ?: run {
            val app = App.instance
            if (app != null) {
                Pair(
                    PrefsUtils.getInt(app, "link_banner_size_width"),
                    PrefsUtils.getInt(app, "link_banner_size_height")
                )
            } else Pair(0, 0)
        }
        if (width <= 0 || height <= 0) return
        val adHelper = createMrecAd(width, height, admobUnitId, "link")
        if (context != null) adHelper?.createBannerView(context)
        linkBannerAd = adHelper
    }

    fun createBannerAd(placement: String): BaseBannerAdHelper? {
        val adId = bannerUnitId
        if (PurchaseManager.getPurchaseCache().isVip()) return null
        return SynerixAd.getPlatform()?.createAdLoader(
            adId,
            AdUtils()
        )
    }

    fun createMrecAd(
        screenWidthPx: Int,
        screenHeightPx: Int,
        adUnitId: String,
        text: String
    ): BaseBannerAdHelper? {
        val width = screenWidthPx
        val height = screenHeightPx
        val adId = adUnitId
        val placement = text
        if (PurchaseManager.getPurchaseCache().isVip()) return null
        AppLogger.instance.log(AdRequestEvent(adId, width, height, placement))
        return SynerixAd.getPlatform()?.createAdLoader(
            adId,
            object : AdUtils() {
                override fun getScreenWidth(): Int = width
                override fun getRetryCount(): Int = height
                override fun getAdSize(): AdSize = AdSize.MREC
            }
        )
    }

    val adPreloader = AdPreloader()

    /** Whether the placement's ad unit holds a loaded ad (load: start one when none is held). */
    fun isAdReady(placement: String, load: Boolean): Boolean {
        val adId = PlacementIds.resolvePlacementId(placement) ?: return false
        return SynerixAd.platform?.findAd(adId, placement)?.getAd(placement, load) != null
    }

    /** Whether the app-open (splash) ad is loaded and valid. */
    fun isSplashReady(): Boolean = AdHelper.getAppOpenAd()?.ad?.isValid() == true

    /** The native ad for the exit dialog, or null when none is loaded. */
    fun exitNativeAd(): NativeAdHolder? {
        val ad = SynerixAd.platform?.findAd(AdConfig.ADMOB_INTERSTITIAL_ID, "exit")?.getAd("exit") as? BaseAdWrapper
        return ad?.let { NativeAdHolder(it, "exit") }
    }

    /** A clipboard link was offered: a download may follow, so its ads are loaded ahead. */
    fun onPastePopupShown() = AdHelper.preloadDownloadingAds()
}
