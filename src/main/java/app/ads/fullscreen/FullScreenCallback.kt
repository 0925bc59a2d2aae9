/*
 * Turns full-screen content events into reports on the platform's adLoader, each tagged with ad
 * type, initialization name, unit id, placement and source name. Showing, dismissal and show
 * failure keep isShowing and the platform's listeners set in step. The impression time feeds the
 * elapsed duration reported on dismissal.
 */
package app.ads.fullscreen

import ad.base.AdInfo
import ad.base.AdType
import ad.platform.AdPlatform
import android.os.SystemClock
import app.ads.mapAdError
import com.synerix.android.basead3.exception.AdShowFailException
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback

open class FullScreenCallback(
    private val adType: AdType,
    private val manager: AdPlatform,
    private val adUnitId: String,
) : FullScreenContentCallback() {

    var isShowing = false

    var showTimeMillis: Long = 0

    var placement: String = ""

    var sourceType: AdInfo = AdInfo.Unknown

    override fun onAdClicked() {
        manager.apply {
            adLoader.onAdDismissed(
                adType,
                prepareInitialization().name,
                adUnitId,
                placement,
                sourceType.name
            )
        }
    }

    override fun onAdDismissedFullScreenContent() {
        isShowing = false
        // Milliseconds from impression to dismissal, or -1 when no impression was recorded; an
        // impression at 10000 and a dismissal at 25000 give 15000. elapsedRealtime is monotonic,
        // so wall-clock changes don't skew it.
        val showPlayElapsedMills = if (showTimeMillis > 0) SystemClock.elapsedRealtime() - showTimeMillis else -1
        manager.apply {
            listeners.remove(adType)
            adLoader.onAdPaid(
                prepareInitialization().name,
                adType,
                adUnitId,
                placement,
                sourceType.name,
                showPlayElapsedMills,
                null
            )
        }
    }

    override fun onAdFailedToShowFullScreenContent(adError: AdError) {
        isShowing = false
        manager.listeners.remove(adType)
        // The SDK error is mapped before it is wrapped with unit id and placement for the failure
        // report.
        val exception = AdShowFailException(adError.mapAdError(), adUnitId, placement)
        manager.adLoader.onAdShowFailed(
            manager.prepareInitialization().name,
            adType,
            adUnitId,
            placement,
            sourceType.name,
            exception
        )
    }

    override fun onAdImpression() {
        showTimeMillis = SystemClock.elapsedRealtime()
        manager.adLoader.onAdShowStart(
            adType,
            manager.prepareInitialization().name,
            adUnitId,
            placement,
            sourceType.name,
        )
    }

    override fun onAdShowedFullScreenContent() {
        isShowing = true
        // The ad type stays registered until dismissal or a show failure removes it.
        manager.listeners.add(adType)
    }
}
