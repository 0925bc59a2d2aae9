/*
 * Loads an AdMob rewarded ad for an ad unit and suspends until the load callback resumes with a
 * wrapped ad or an exception.
 */
package ads.rewarded

import ad.base.AdFactory
import ad.base.AdType
import ad.platform.AdPlatform
import android.content.Context
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.rewarded.RewardedAd
import kotlinx.coroutines.suspendCancellableCoroutine

class RewardedAdFactory(
    platform: AdPlatform,
    adType: AdType,
) : AdFactory<RewardedAdWrapper>(platform, adType) {

    // A loaded rewarded ad stays usable for one hour.
    val validityMillis: Long = 3600 * 1000L

    /**
     * The request is built with no extras, and the callback gets this factory so it can read
     * adType and validityMillis when it builds the wrapper.
     */
    override suspend fun createAd(context: Context, adUnitId: String): RewardedAdWrapper =
        suspendCancellableCoroutine { continuation ->
            RewardedAd.load(
                context,
                adUnitId,
                AdRequest.Builder().build(),
                RewardedLoadCallback(continuation, adUnitId, this@RewardedAdFactory)
            )
        }
}
