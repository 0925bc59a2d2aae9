/*
 * Forwards each paid event from the banner's AdView to the shared ad listener as an impression
 * report. The report carries the network name, unit id, placement keyword, the mediated source
 * from the response info, and the mapped ad value.
 */
package ads.banner

import com.google.android.gms.ads.AdValue
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.OnPaidEventListener
import ad.base.AdType
import ad.banner.BaseBannerAdHelper
import app.ads.mapAdNetwork
import app.ads.mapAdValue

class BannerPaidEventListener(private val adView: AdView, private val bannerAd: AdMobBannerAd) : OnPaidEventListener {
    override fun onPaidEvent(it: AdValue) {
        val adSource = adView.responseInfo.mapAdNetwork().name
        val value = it.mapAdValue()
        BaseBannerAdHelper.getAdListener()?.onAdImpression(
            platform = BaseBannerAdHelper.getAdNetworkName(),
            adType = AdType.Banner,
            adUnitId = bannerAd.adUnitId,
            placement = bannerAd.keyword,
            adSource = adSource,
            adValue = value
        )
    }
}
