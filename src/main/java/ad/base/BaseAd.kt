/*
 * Base for showable ads: showAd refuses and logs the reason when the platform's canShow returns
 * true for the placement or when isValid is false, and otherwise delegates to showAdInternal.
 */
package ad.base

import ads.AdManager as AdSdk
import app.holder.SharedHolder

abstract class BaseAd(
    override val adType: AdType,
    override val unitId: String
) : Ad {

    abstract fun createView(): AdInfo

    abstract fun showAdInternal(activity: String): Boolean

    override fun showAd(placement: String): Boolean {
        val adPlatform = AdSdk.platform
        // A null platform skips this check.
        if (adPlatform?.canShow(unitId, adType, placement, true) == true) {
            SharedHolder.value?.invoke()
                ?.debug(InterceptedLog(0, this, placement))
            return false
        }
        if (!isValid()) {
            SharedHolder.value?.invoke()
                ?.debug(NetworkErrorLog(0, this, placement))
            return false
        }
        return showAdInternal(placement)
    }

}
