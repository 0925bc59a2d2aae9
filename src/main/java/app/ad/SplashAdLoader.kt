/*
 * Waits for the ad platform, keeps the start-up placements it has providers for, then watches
 * their load states, all under one timeout.
 */
package app.ad

import android.app.Activity
import ads.AdManager as AdSdk
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.withTimeoutOrNull

/**
 * The launcher's start-up ad: waits at most timeoutMs for one of the start-up placements
 * (startUp_high, startUp_medium, startUp, in that order) to hold a loaded interstitial and shows
 * the first one through AdHelper.showInterstitialAd. Returns whether one was shown. It wakes on the
 * providers' state, so the ad shows as soon as it loads, before the launcher goes on to MainActivity.
 */
class SplashAdLoader {
    suspend fun load(activity: Activity, timeoutMs: Long): Boolean {
        val placements = listOf("startUp_high", "startUp_medium", "startUp")
        return withTimeoutOrNull(timeoutMs) {
            // The platform is polled every 200 ms; if it never appears, the timeout ends the wait
            // and load returns false.
            while (AdSdk.platform == null) delay(200L)
            // Placements without an id or without a provider are dropped, and the list keeps its
            // priority order.
            val providers = placements.mapNotNull { placement ->
                PlacementIds.resolvePlacementId(placement)
                    ?.let { AdSdk.platform?.findAd(it, placement) }?.let { placement to it }
            }
            if (providers.isEmpty()) return@withTimeoutOrNull false
            // Each state flow replays its current value, so an ad loaded already is found at once.
            val placement = merge(*providers.map { it.second.state }.toTypedArray()).mapNotNull {
                // A state change from any provider re-checks all providers in list order, so
                // startUp_high wins over startUp_medium whenever both hold an ad at that moment;
                // emissions where none holds one are skipped.
                providers.firstOrNull { (placement, provider) -> provider.getAd(placement, false) != null }?.first
            }.first()
            AdHelper.showInterstitialAd(placement, false)
        } ?: false
    }
}
