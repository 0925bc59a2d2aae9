/*
 * Reports each paid event of a native ad to the global platform's ad loader as an impression with
 * its mapped revenue value. The report also includes the placement taken from the wrapper's
 * tracker and the mapped network name.
 */
package ads.admob

import ad.base.AdType
import ads.AdManager as AdSdk
import app.ads.AdMobMappers
import ad.network.AdNetwork
import com.google.android.gms.ads.AdValue
import com.google.android.gms.ads.OnPaidEventListener

class NativeAdPaidListener(private val wrapper: NativeAdWrapper, private val adType: AdType, private val adUnitId: String) :
    OnPaidEventListener {

    override fun onPaidEvent(adValue: AdValue) {
        // Nothing is reported when the platform or its loader is absent.
        val ads = AdSdk.platform?.adLoader ?: return
        ads.onAdImpression(
            AdSdk.platform?.let {
                it.prepareInitialization()
                AdNetwork.Admob.name
            } ?: "None",
            adType,
            adUnitId,
            wrapper.tracker?.placement ?: "",
            wrapper.responseInfo.name,
            AdMobMappers.mapAdValue(adValue)
        )
    }
}
