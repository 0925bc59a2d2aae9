package app.ad

import android.app.Activity
import ads.AdManager as AdSdk
import kotlinx.coroutines.delay
import kotlinx.coroutines.withTimeoutOrNull

/**
 * The launcher's start-up ad: waits at most timeoutMs for one of the start-up placements
 * (startUp_high, startUp_medium, startUp, in that order) to hold a loaded interstitial and shows
 * the first one through AdHelper.showInterstitialAd. Returns whether one was shown.
 */
class SplashAdLoader {
    suspend fun load(activity: Activity, timeoutMs: Long): Boolean {
        val placements = listOf("startUp_high", "startUp_medium", "startUp")
        return withTimeoutOrNull(timeoutMs) {
            while (true) {
                for (placement in placements) {
                    val adId = PlacementIds.resolvePlacementId(placement) ?: continue
                    val loaded = AdSdk.platform?.findAd(adId, placement)?.getAd(placement, false) != null
                    if (loaded) return@withTimeoutOrNull AdHelper.showInterstitialAd(placement, false)
                }
                delay(200L)
            }
            @Suppress("UNREACHABLE_CODE")
            false
        } ?: false
    }
}
