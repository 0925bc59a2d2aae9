/*
 * Supplies the loader and the show callback for AdMob interstitials to the FullScreenAdLoader base
 * class. ShowCallback asks the provider for a new ad once the current one is dismissed or fails to
 * show. When the ad is shown, it marks the provider's current ad as shown, so that ad's isValid
 * turns false until a reload replaces it.
 */
package app.ads.admob

import ad.base.AdEntityInfo
import ad.base.AdFactory
import ad.base.AdType
import ad.platform.AdPlatform
import android.content.Context
import app.ads.fullscreen.FullScreenAd
import app.ads.fullscreen.FullScreenAdLoader
import app.ads.fullscreen.FullScreenCallback
import com.google.android.gms.ads.AdError

class AdmobInterstitialProvider(
    context: Context,
    provider: AdEntityInfo,
    platform: AdPlatform
) : FullScreenAdLoader<AdmobInterstitial>(context, provider, platform) {

    class ShowCallback(
        platform: AdPlatform,
        val provider: AdmobInterstitialProvider,
        adType: AdType,
        placement: String) : FullScreenCallback(adType, platform, placement) {

        override fun onAdDismissedFullScreenContent() {
            super.onAdDismissedFullScreenContent()
            provider.reloadAd()
        }

        override fun onAdFailedToShowFullScreenContent(adError: AdError) {
            super.onAdFailedToShowFullScreenContent(adError)
            provider.reloadAd()
        }

        /**
         * A failed cast or a null ad leaves isShown unchanged.
         */
        override fun onAdShowedFullScreenContent() {
            super.onAdShowedFullScreenContent()
            (provider.ad as FullScreenAd?)?.isShown = true
        }
    }

    /**
     * One instance is built at construction and returned for every ad. It reads adType and
     * adUnitId, so the base class must have set them first.
     */
    val callback = ShowCallback(platform, this, this.adType, this.adUnitId)

    override fun createLoader(): AdFactory<AdmobInterstitial> {
        // The loader receives the base class's manager as its platform.
        return AdmobInterstitialLoader(manager, adType)
    }

    override fun createCallback(): FullScreenCallback {
        return callback
    }
}
