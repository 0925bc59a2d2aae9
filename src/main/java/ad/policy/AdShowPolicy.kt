/*
 * Takes the same four arguments as AdFilter.filter, with the last one named checkSkipInterval
 * here.
 */
package ad.policy

import ad.base.AdType

/** The platform's show and load policy (AdPlatform.canShow): true blocks the ad. */
interface AdShowPolicy {
    fun canShow(adId: String, adType: AdType, placement: String, checkSkipInterval: Boolean): Boolean
}
