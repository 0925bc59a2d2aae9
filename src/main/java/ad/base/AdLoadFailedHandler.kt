/*
 * Publishes a load failure as AdState.Failed on the provider's state.
 */
package ad.base

import ad.state.AdState

internal class AdLoadFailedHandler<T : Ad>(
    private val provider: AdProvider<T>
) : (Throwable) -> Unit {
    override fun invoke(it: Throwable) {
        provider.state.value = AdState.Failed(it)
    }
}
