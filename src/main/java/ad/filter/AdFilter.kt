/*
 * DefaultPlatform.canShow passes its own arguments straight through, handing its checkSkipInterval
 * in as isAllowedToShowAd.
 */
package ad.filter

import ad.base.AdType

/** The platform's show and load policy (AdHelper.adFilter): true blocks the ad. */
interface AdFilter {
    fun filter(adId: String, adType: AdType, placement: String, isAllowedToShowAd: Boolean): Boolean
}
