/*
 * Lazy log text; the provider's ad type and unit id are read when it is invoked.
 */
package app.probe

import ad.base.AdProvider

/** Log text for a reload skipped while the provider is closed to loads. */
class ReloadSkipLog(private val provider: AdProvider<*>) : () -> String {
    override fun invoke() = "${provider.adType}(${provider.adUnitId}) is closed, reloadAd return..."
}
