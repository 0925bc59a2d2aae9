/*
 * Lazily formats the serving network with the ad's type and unit id, reading them when invoked.
 */
package app.ads.fullscreen

import ad.base.AdInfo
import functions.Supplier

/** The log message FullScreenAd.setSourceType writes: the network that served the ad. */
class AdLogTree(private val ad: FullScreenAd, private val info: AdInfo) : Supplier {
    override fun invoke(): Any? = "setSourceType: ${info.name}, ad: ${ad.adType} ${ad.unitId}"
}
