/*
 * The text is built on invoke from the kind and the platform's toString, for example
 * setPlatform(0): followed by the platform.
 */
package ads

import ad.platform.AdPlatform
import functions.Supplier

/** The log message AdInit writes once the ad platform is set (kind 0: the platform set). */
class SynerixAdInitEvent(private val platform: AdPlatform, private val kind: Int) : Supplier {
    override fun invoke(): Any? = "setPlatform($kind): $platform"
}
