/*
 * Stores the ad from reloadAd and publishes Loaded before calling onAdLoaded.
 */
package ad.base

import ad.state.AdState

internal class DownloadConsentHandler<T : Ad>(
    private val provider: AdProvider<T>
) : (T) -> Unit {
    override fun invoke(it: T) {
        provider.ad = it
        provider.state.value = AdState.Loaded(it)
        provider.onAdLoaded(it)
    }
}
