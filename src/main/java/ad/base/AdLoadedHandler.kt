/*
 * Stores the loaded ad and calls onAdLoaded before publishing AdState.Loaded.
 */
package ad.base

import ad.state.AdState

internal class AdLoadedHandler<T : Ad>(
    private val provider: AdProvider<T>
) : (T) -> Unit {
    override fun invoke(it: T) {
        provider.ad = it
        provider.onAdLoaded(it)
        provider.state.value = AdState.Loaded(it)
    }

}
