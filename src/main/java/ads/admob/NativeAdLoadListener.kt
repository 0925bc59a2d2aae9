/*
 * Resumes the suspended native-ad load with a NativeAdWrapper built from the loaded ad, the
 * loader's ad type and the loader's shared event reporter. If the load has already finished, the
 * failed resume is ignored.
 */
package ads.admob

import com.google.android.gms.ads.nativead.NativeAd
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

class NativeAdLoadListener(
    private val continuation: CancellableContinuation<NativeAdWrapper>,
    private val loader: NativeAdLoader,
    private val adUnitId: String,
) : NativeAd.OnNativeAdLoadedListener {

    override fun onNativeAdLoaded(nativeAd: NativeAd) {
        // The continuation may already have been resumed or cancelled
        runCatching {
            continuation.resume(NativeAdWrapper(loader.adType, adUnitId, nativeAd, loader.listener))
        }
    }
}
