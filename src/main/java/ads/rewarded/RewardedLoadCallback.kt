/*
 * Bridges AdMob's rewarded load callback to the suspended createAd call. A failure resumes it with
 * AdLoadFailException, carrying the mapped error and the ad unit, and a success resumes it with a
 * wrapper stamped with the current time.
 */
package ads.rewarded

import app.ads.AdMobMappers
import com.synerix.android.basead3.exception.AdLoadFailException
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

class RewardedLoadCallback(
    private val continuation: CancellableContinuation<RewardedAdWrapper>,
    private val adUnitId: String,
    private val factory: RewardedAdFactory,
) : RewardedAdLoadCallback() {
    override fun onAdFailedToLoad(loadAdError: LoadAdError) {
        // runCatching swallows any exception thrown by resuming, such as when the continuation was
        // already resumed.
        continuation.runCatching {
            resumeWithException(
                AdLoadFailException(
                    AdMobMappers.mapAdError(loadAdError),
                    adUnitId,
                )
            )
        }
    }

    override fun onAdLoaded(ad: RewardedAd) {
        continuation.runCatching {
            // The load time is taken here, so the validity window counts from when the load
            // completes.
            resume(
                RewardedAdWrapper(
                    adType = factory.adType,
                    adUnitId = adUnitId,
                    platform = factory.factory,
                    adImpl = ad,
                    loadTimeMillis = System.currentTimeMillis(),
                    validityMillis = factory.validityMillis,
                )
            )
        }
    }
}
