/*
 * Loads one AdMob native ad as a suspending call. It builds an AdLoader whose native-ad callback
 * resumes the call with a wrapper and whose ad listener fails it on error, then starts a default
 * request.
 */
package ads.admob

import ad.base.AdFactory
import ad.base.AdType
import ad.platform.AdPlatform
import android.content.Context
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import kotlinx.coroutines.suspendCancellableCoroutine

class NativeAdLoader(
    manager: AdPlatform,
    adType: AdType,
    val listener: AdEventReporter,
) : AdFactory<NativeAdWrapper>(manager, adType) {

    override suspend fun createAd(
        context: Context,
        adUnitId: String,
    ): NativeAdWrapper = suspendCancellableCoroutine { continuation ->
        AdLoader.Builder(context.applicationContext, adUnitId)
            .forNativeAd(NativeAdLoadListener(continuation, this, adUnitId))
            .withAdListener(DelegatingAdListener(continuation, adUnitId, listener))
            .build()
            .loadAd(AdRequest.Builder().build())
    }
}
