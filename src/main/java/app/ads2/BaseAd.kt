package app.ads2

import ad.base.AdType
import ad.base.BaseAd as AdUnit
import ads.AdManager as AdsManager
import app.holder.SharedHolder

abstract class BaseAd(type: AdType, unitId: String) : AdUnit(
    type, unitId
) {
    /**
     * While the ad is showing, a second show is only logged and false is returned at once;
     * otherwise the base class handles it.
     */
    final override fun showAd(placement: String): Boolean {
        if (isShowing()) {
            SharedHolder.value?.invoke()?.debug(
                ShowAdTask(this, placement)
            )
            return false
        }
        return super.showAd(placement)
    }

    fun reportEvent(
        platform: String,
        placement: String,
        adSource: String
    ) {
        AdsManager.platform?.adLoader?.onAdClick(
            adType,
            platform,
            unitId,
            placement,
            adSource
        )
    }

    abstract fun isShowing(): Boolean
}
