/*
 * Ad-type filter that accepts every AdType, used by AdManager.init by default.
 */
package ads

import ad.base.AdType

class AlwaysTrueFilter : Function1<AdType, Boolean> {

    override fun invoke(adType: AdType): Boolean {
        return true
    }
}
