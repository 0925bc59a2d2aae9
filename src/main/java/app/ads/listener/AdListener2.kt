package app.ads.listener

import ad.base.AdType
import ad.model.AdEarnedReward
import ad.base.AdInfo
import ad.value.AdValue
import com.synerix.android.basead3.exception.AdLoadFailException
import com.synerix.android.basead3.exception.AdShowFailException

/**
 * Ad state listener
 * To monitor the various states during the loading of the advertisement, the interface
 * method should be called back once the state changes.
 */
interface AdListener2 {

    /**
     * Takes no arguments. CallbackAdListener logs this event as InitEvent(0).
     */
    fun onInitialized()

    /**
     * Start loading ads
     */
    fun onLoadStart(time: Long, platform: String)

    /**
     * The advertisement has been loaded
     */
    fun onAdLoaded(platform: String, adType: AdType?, adUnitId: String)

    /**
     * Ad successfully loaded
     */
    fun onAdLoadSuccess(
        platform: String,
        adType: AdType?,
        adUnitId: String,
        placement: String?,
        adInfo: AdInfo?,
        adValue: AdValue?,
        time: Long,
        isBidding: Boolean
    )

    /**
     * Ad load failed
     */
    fun onAdLoadFailed(platform: String, adType: AdType?, adUnitId: String, e: AdLoadFailException?)

    /**
     * Ad closed
     */
    fun onAdClosed()

    /**
     * adType is non-null from here on, unlike the load callbacks. placement may still be null.
     */
    fun onAdImpression(
        platform: String,
        adType: AdType,
        adUnitId: String,
        placement: String?,
        adSource: String,
        adValue: AdValue?
    )

    /**
     * Ad show failed
     */
    fun onAdShowFailed(platform: String, adType: AdType, adUnitId: String, placement: String, adSource: String, e: AdShowFailException?)

    /**
     * Ad show started
     */
    fun onAdShowStart(adType: AdType, platform: String, adUnitId: String, placement: String, adSource: String)

    /**
     * Reward earned from the ad
     */
    fun onAdRewarded(platform: String, adType: AdType?, adUnitId: String, placement: String, adSource: String, adEarnedReward: AdEarnedReward)

    /**
     * advertisement clicked
     */
    fun onAdClick(adType: AdType, platform: String, unitId: String, placement: String, adSource: String)

    /**
     * code is passed through unchanged. CallbackAdListener logs it but drops adValue.
     */
    fun onAdPaid(
        platform: String,
        adType: AdType,
        adUnitId: String,
        placement: String,
        adSource: String,
        code: Long,
        adValue: AdValue?
    )

    /**
     * Carries the ad details, unlike onAdClosed, which has no parameters.
     */
    fun onAdDismissed(adType: AdType, platform: String, adUnitId: String, placement: String, adSource: String)
}
