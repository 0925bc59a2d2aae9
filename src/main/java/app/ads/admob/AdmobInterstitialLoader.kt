/*
 * Loads an AdMob interstitial and suspends until an InterstitialLoadCallback resumes the
 * coroutine, either with a wrapped ad or with an exception.
 */
package app.ads.admob

import ad.base.AdFactory
import ad.base.AdType
import ad.platform.AdPlatform
import android.content.Context
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.interstitial.InterstitialAd
import kotlinx.coroutines.suspendCancellableCoroutine

class AdmobInterstitialLoader(
    platform: AdPlatform,
    adType: AdType,
) : AdFactory<AdmobInterstitial>(platform, adType) {

    /**
     * 60 × 60 × 1000 = 3,600,000 ms, one hour, handed to each loaded ad as its validity window.
     */
    val cacheDurationMillis = 60 * 60 * 1000L

    override suspend fun createAd(context: Context, placement: String): AdmobInterstitial =
        suspendCancellableCoroutine { continuation ->
            val request = AdRequest.Builder().build()
            // The placement string goes in as the AdMob ad unit id.
            InterstitialAd.load(context,
                placement,
                request,
                InterstitialLoadCallback(continuation,
                    placement,
                    this))
        }
}
