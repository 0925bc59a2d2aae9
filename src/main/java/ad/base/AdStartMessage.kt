/*
 * The text is built only when invoked, from the provider's current type and unit id, for example
 * Interstitial(unit-1) ad_start_to_show.
 */
package ad.base

/** Log text for an ad about to be shown (AdPlatform.logAdStart); kind 0 is the only kind called. */
class AdStartMessage(private val provider: AdProvider<*>, private val kind: Int) : () -> Any? {
    override fun invoke(): Any? = "${provider.adType}(${provider.adUnitId}) ad_start_to_show"
}
