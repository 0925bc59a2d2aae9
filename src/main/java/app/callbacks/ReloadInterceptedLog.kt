/*
 * Reads the provider's ad type and unit id only when the logger invokes it.
 */
package app.callbacks

import ad.base.AdProvider

/** Log text for a reload the platform's show policy blocks. */
class ReloadInterceptedLog(private val provider: AdProvider<*>) : () -> String {
    override fun invoke() = "${provider.adType}(${provider.adUnitId}) is intercepted, reloadAd return..."
}
