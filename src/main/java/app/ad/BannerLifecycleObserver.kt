package app.ad

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import free.video.downloader.converter.music.ad.CardBannerAdContainer
import purchase.PurchaseManager

/**
 * Ties a card banner's ad to the lifecycle it is registered on: shown on resume, hidden on pause,
 * destroyed on destroy.
 */
class BannerLifecycleObserver(private val banner: CardBannerAdContainer) : LifecycleEventObserver {
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (event) {
            Lifecycle.Event.ON_RESUME -> {
                if (PurchaseManager.getInstance().isAdFree()) return
                // 显示 Banner
                banner.bannerAd?.showBanner()
                // 0 and 4 match Android's View.VISIBLE and View.INVISIBLE. Ad-free users skip both
                // resume and pause handling.
                banner.visibility = 0
            }
            Lifecycle.Event.ON_PAUSE -> {
                if (PurchaseManager.getInstance().isAdFree()) return
                // 暂停期间不展示 Banner
                banner.bannerAd?.hideBanner()
                banner.visibility = 4
            }
            Lifecycle.Event.ON_DESTROY -> {
                // 清理并移除观察者
                banner.bannerAd?.destroy()
                banner.bannerAd = null
                // Destroy runs even for ad-free users, and removing the observer stops the
                // lifecycle from holding this banner.
                source.lifecycle.removeObserver(this)
            }
            else -> { /* ignore */ }
        }
    }
}
