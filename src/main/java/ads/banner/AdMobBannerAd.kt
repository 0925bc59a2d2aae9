/*
 * Wraps a Google Mobile Ads AdView as a banner helper. createAdView builds the view, attaches the
 * load and paid-event listeners, and sizes it from the configured screen width. loadBanner then
 * sends a plain request, and the pause, resume and destroy hooks forward to the same view. Each of
 * these does nothing when getAdView returns null.
 */
package ads.banner

import android.content.Context
import android.content.res.Resources
import android.view.ViewGroup
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import ad.banner.BaseBannerAdHelper
import ad.banner.AdSizeType
import ad.banner.BannerAdOptions

class AdMobBannerAd(adUnitId: String, config: BannerAdOptions) : BaseBannerAdHelper(adUnitId, config) {
    override fun onDestroy() {
        this.getAdView()?.destroy()
    }

    override fun onPause() {
        this.getAdView()?.pause()
    }

    override fun onResume() {
        this.getAdView()?.resume()
    }

    override fun createAdView(context: Context): AdView {
        val adView = AdView(context)
        adView.setAdUnitId(adUnitId)
        // Stops focus from passing to the ad's child views, so the banner does not take keyboard
        // or D-pad focus.
        adView.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS)
        adView.adListener = BannerAdListener(adView, this)
        adView.onPaidEventListener = BannerPaidEventListener(adView, this)
        val adSize: AdSize
        val density: Float =
            Resources.getSystem().getDisplayMetrics().density.toDouble().toFloat()
        // MREC gets an inline adaptive size capped by getAdHeight. Every other size type gets an
        // anchored adaptive banner for the current orientation, and the SDK picks that banner's
        // height.
        if (this.config.getAdSize() == AdSizeType.MREC) {
            adSize =
                AdSize.getInlineAdaptiveBannerAdSize(
                    (this.config.getScreenWidth() / density + 0.5f).toInt(),
                    (this.getAdHeight() / density + 0.5f).toInt(),
                )
        } else {
            adSize =
                AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(
                    context,
                    (this.config.getScreenWidth() / density + 0.5f).toInt(),
                )
        }
        adView.setAdSize(adSize)
        return adView
    }

    override fun loadBanner() {
        this.getAdView()?.loadAd(AdRequest.Builder().build())
    }

    fun getAdView(): AdView? {
        return this.detachView(false) as? AdView
    }
}
