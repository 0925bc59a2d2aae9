/*
 * Waits for a layout pass in which the banner container has a nonzero width and height, then does
 * its work once. For VIP users it destroys and clears any held link banner. Otherwise it posts the
 * measured size through AdManager.adState when no banner is held, and attaches any banner present
 * at that point.
 */
package app.ui.handlers

import android.view.ViewTreeObserver
import app.ad.AdManager
import app.event.Event
import free.video.downloader.converter.music.App
import free.video.downloader.converter.music.view.activity.LinkActivity
import purchase.PurchaseManager
import prefs.PrefsUtils

// Once the banner area has a size, requests or attaches the link banner ad and stores that size.
class BannerSizeLayoutListener(private val activity: LinkActivity) : ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {
        val bannerWidth = activity.dataBinding.bannerLayout.width
        val bannerHeight = activity.dataBinding.bannerLayout.height
        // Passes with a zero side, such as 0x50 before measuring, are skipped and the listener
        // stays registered for the next pass.
        if (bannerWidth > 0 && bannerHeight > 0) {
            val viewTree = activity.dataBinding.bannerLayout.viewTreeObserver
            // Unregistering before either branch means the VIP path and the ad path each run at
            // most once for this registration.
            viewTree?.removeOnGlobalLayoutListener(this)
            if (PurchaseManager.getPurchaseCache().isVip()) {
                val adData = AdManager.linkBannerAd
                adData?.destroy()
                AdManager.linkBannerAd = null
                return
            }

            if (AdManager.linkBannerAd == null) {
                AdManager.adState.value = Event(Pair(bannerWidth, bannerHeight))
            }

            // linkBannerAd is read again after the request; if it is still null here, nothing is
            // attached or stored on this pass.
            val bannerAdData = AdManager.linkBannerAd
            if (bannerAdData != null) {
                activity.dataBinding.cardBannerAdContainer.attachBanner(bannerAdData, activity, null)

                val appInstance = App.instance
                if (appInstance != null) {
                    PrefsUtils.putInt(appInstance, bannerWidth, "link_banner_size_width")
                    PrefsUtils.putInt(appInstance, bannerHeight, "link_banner_size_height")
                }
            }
        }
    }
}
