/*
 * Lazy log text naming the provider by ad type and unit id, read only when invoked.
 */
package app.probe

import ad.base.AdProvider

/** Log text for a reload skipped while a load is in flight. */
class LoadingBlockLog(private val provider: AdProvider<*>) : () -> String {
    override fun invoke() = "${provider.adType}(${provider.adUnitId}) is loading, reloadAd return..."
}
