/*
 * Creates native-ad loaders for one ad entity. One TrackingAdListener is created per provider and
 * handed to every loader it makes, so all ads from this provider report through that instance and
 * share its placement and network fields.
 */
package ads.admob

import ad.base.AdEntityInfo
import ad.base.AdFactory
import ad.base.AdProvider
import ad.base.AdType
import ad.platform.AdPlatform
import android.content.Context

class NativeAdProvider(
    context: Context,
    info: AdEntityInfo,
    manager: AdPlatform,
) : AdProvider<NativeAdWrapper>(context, info, manager) {

    private val listener: TrackingAdListener = TrackingAdListener(adType, manager, adUnitId)

    override fun createLoader(): AdFactory<NativeAdWrapper> = NativeAdLoader(
        manager = manager,
        adType = adType,
        listener = listener,
    )

    class TrackingAdListener(
        adType: AdType,
        session: AdPlatform,
        adUnitId: String,
    ) : AdEventReporter(adType, session, adUnitId)
}
