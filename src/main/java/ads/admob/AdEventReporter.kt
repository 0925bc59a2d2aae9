/*
 * Turns AdMob click and impression callbacks into reports on the platform's ad loader. Each report
 * carries the ad type, the unit id, and the placement and network name, which the ad wrapper fills
 * in before and during rendering.
 */
package ads.admob

import ad.base.AdInfo
import ad.base.AdType
import ad.platform.AdPlatform
import ad.network.AdNetwork
import com.google.android.gms.ads.AdListener

open class AdEventReporter(
    private val adType: AdType,
    private val session: AdPlatform,
    private val adUnitId: String,
) : AdListener() {
    /**
     * Stays empty until render sets it, so events that arrive before rendering report an empty
     * placement.
     */
    var placement: String = ""
    var networkType: AdInfo = AdInfo.Unknown

    override fun onAdClicked() {
        super.onAdClicked()
        val loader = session.adLoader
        session.prepareInitialization()
        loader.onAdDismissed(adType, AdNetwork.Admob.name, adUnitId, placement, networkType.name)
    }

    override fun onAdImpression() {
        super.onAdImpression()
        val loader = session.adLoader
        session.prepareInitialization()
        loader.onAdShowStart(adType, AdNetwork.Admob.name, adUnitId, placement, networkType.name)
    }
}
