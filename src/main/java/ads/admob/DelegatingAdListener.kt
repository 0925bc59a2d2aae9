/*
 * Passes every AdMob listener callback on to an optional AdEventReporter. On a load failure it
 * also fails the suspended load, resuming its continuation with an AdLoadFailException that
 * carries the mapped error and the unit id. A successful load is resumed elsewhere, by the
 * native-ad callback that shares the same continuation.
 */
package ads.admob

import app.ads.AdMobMappers
import com.synerix.android.basead3.exception.AdLoadFailException
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.LoadAdError
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resumeWithException

class DelegatingAdListener(
    private val continuation: CancellableContinuation<NativeAdWrapper>,
    private val adUnitId: String,
    private val delegate: AdEventReporter?,
) : AdListener() {
    override fun onAdClicked() {
        super.onAdClicked()
        delegate?.onAdClicked()
    }

    override fun onAdClosed() {
        super.onAdClosed()
        delegate?.onAdClosed()
    }

    override fun onAdFailedToLoad(error: LoadAdError) {
        super.onAdFailedToLoad(error)
        // The delegate is notified before the resume below, so tracking still runs when that
        // resume throws because the native-ad callback already completed the load. runCatching
        // swallows that throw.
        delegate?.onAdFailedToLoad(error)
        // The continuation may already have been resumed or cancelled
        runCatching {
            continuation.resumeWithException(AdLoadFailException(AdMobMappers.mapAdError(error), adUnitId))
        }
    }

    override fun onAdImpression() {
        super.onAdImpression()
        delegate?.onAdImpression()
    }

    override fun onAdLoaded() {
        super.onAdLoaded()
        delegate?.onAdLoaded()
    }

    override fun onAdOpened() {
        super.onAdOpened()
        delegate?.onAdOpened()
    }

    override fun onAdSwipeGestureClicked() {
        super.onAdSwipeGestureClicked()
        delegate?.onAdSwipeGestureClicked()
    }
}
