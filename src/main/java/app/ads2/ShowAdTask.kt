/*
 * Lazily formats the placement and the ad's type and unit id when invoked.
 */
package app.ads2

import functions.Supplier

/** The log message BaseAd.showAd writes when the ad is already showing. */
class ShowAdTask(private val ad: BaseAd, private val placement: String) : Supplier {
    override fun invoke(): Any? = "showAd deferred, placement: $placement, ad: ${ad.adType} ${ad.unitId}"
}
