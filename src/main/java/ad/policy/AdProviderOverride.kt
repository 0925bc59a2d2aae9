/*
 * The provider is nullable, and what a null means is left to the callers.
 */
package ad.policy

import ad.base.AdProvider
import ad.base.BaseAd

/** A placement-map entry whose provider AdPlatform.findAd and getAppOpenAd return before any loaded ad. */
interface AdProviderOverride {
    fun getProvider(): AdProvider<out BaseAd>?
}
