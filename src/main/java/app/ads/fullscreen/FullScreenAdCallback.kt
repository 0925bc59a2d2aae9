/*
 * Turns each paid event of a full-screen ad into an impression report on the ad manager's loader,
 * with the value mapped to the platform's type.
 */
package app.ads.fullscreen

import ad.base.AdType
import app.ads.mapAdValue
import com.google.android.gms.ads.AdValue
import com.google.android.gms.ads.OnPaidEventListener

/** A full-screen ad's paid events, reported to the platform's listener as impressions with their value. */
class FullScreenAdCallback(
    private val ad: FullScreenAd,
    private val adType: AdType,
    private val adUnitId: String,
) : OnPaidEventListener {
    override fun onPaidEvent(value: AdValue) {
        // Placement and source are known only while the content callback is a FullScreenCallback;
        // otherwise null and "" are sent.
        val shown = ad.getContentCallback() as? FullScreenCallback
        ad.manager.adLoader.onAdImpression(
            ad.manager.prepareInitialization().name,
            adType,
            adUnitId,
            shown?.placement,
            shown?.sourceType?.name ?: "",
            value.mapAdValue(),
        )
    }
}
