package app.ad

import android.annotation.SuppressLint
import android.content.Context
import ad.banner.AdSizeType as AdSize
import ad.banner.BannerAdOptions as AdUtils
import ad.banner.BaseBannerAdHelper
import ad.platform.AdUnitIdProvider
import ad.platform.PlatformConfigSupplier
import ads.AdManager as SynerixAd
import androidx.lifecycle.MutableLiveData
import app.event.Event
import free.video.downloader.converter.music.App
import logger.AppLogger
import prefs.PrefsUtils
import purchase.PurchaseManager
import web.WebViewProvider

object AdManager {
    val adState = MutableLiveData<Event<Pair<Int, Int>>>(Event(Pair(0, 0)))
    val admobUnitId by lazy(AdUnitIdSupplier(0))
    val bannerUnitId by lazy(AdUnitIdProvider(1))
    val adSizeState = lazy(WebViewProvider(2))
    val platformConfig by lazy(PlatformConfigSupplier(1))
    @SuppressLint("StaticFieldLeak")
    var bannerAd: BaseBannerAdHelper? = null
        private set
    @SuppressLint("StaticFieldLeak")
    var mrecAd: BaseBannerAdHelper? = null
    @SuppressLint("StaticFieldLeak")
    var linkBannerAd: BaseBannerAdHelper? = null
    @SuppressLint("StaticFieldLeak")
    var interstitialAd: BaseBannerAdHelper? = null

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
        adHelper?.createBannerView(context)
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
        width: Int,
        height: Int,
        adId: String,
        placement: String
    ): BaseBannerAdHelper? {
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
}
