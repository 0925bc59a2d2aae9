/*
 * Lazy log text joining the provider's ad type and unit id with the blocked placement, read when
 * invoked.
 */
package app.probe

import ad.base.AdProvider

/** Log text for a getAd the platform's show policy blocks at a placement. */
class PlacementLog(private val placement: String, private val provider: AdProvider<*>) : () -> String {
    override fun invoke() = "${provider.adType}(${provider.adUnitId})($placement) is intercepted, getAd return null"
}
