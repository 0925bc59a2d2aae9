/*
 * Bridges AdMob's interstitial load callbacks to a suspended coroutine. A failure resumes it with
 * an AdLoadFailException that carries the mapped error and the placement. A success resumes it
 * with an AdmobInterstitial stamped with the current time and the loader's one-hour cache
 * duration, so its validity is counted from the moment loading finished.
 */
package app.ads.admob

import app.ads.AdMobMappers
import com.synerix.android.basead3.exception.AdLoadFailException
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

class InterstitialLoadCallback(
    val continuation: CancellableContinuation<AdmobInterstitial>,
    val placement: String,
    val provider: AdmobInterstitialLoader
) : InterstitialAdLoadCallback() {

    override fun onAdFailedToLoad(loadAdError: LoadAdError) {
        // a continuation that was already resumed or cancelled must not crash the callback
        runCatching {
            continuation.resumeWithException(AdLoadFailException(AdMobMappers.mapAdError(loadAdError), placement))
        }
    }

    override fun onAdLoaded(interstitialAd: InterstitialAd) {
        // A second resume throws IllegalStateException, and runCatching swallows it, as it does in
        // the failure path.
        runCatching {
            // Inside with, adType, factory and cacheDurationMillis resolve on the loader; the
            // placement becomes the ad's unit id.
            with(provider) {
                continuation.resume(
                    AdmobInterstitial(
                        this.adType,
                        placement,
                        factory,
                        interstitialAd,
                        System.currentTimeMillis(),
                        cacheDurationMillis
                    )
                )
            }
        }
    }
}
