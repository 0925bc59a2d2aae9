/*
 * Adapts the platform's AdListener2 callbacks to typed hooks: subclasses override only the hooks
 * they need, and events whose adType or value is null are dropped before reaching them.
 */
package app.ads.listener

import ad.base.AdInfo
import ad.base.AdType
import ad.model.AdEarnedReward
import ad.value.AdValue
import com.synerix.android.basead3.exception.AdLoadFailException
import com.synerix.android.basead3.exception.AdShowFailException

/**
 * A listener of the platform's events under their meaning: the platform fires load start as
 * onAdLoaded, the impression as onAdShowStart, the paid value as onAdImpression, the close (with
 * the show time) as onAdPaid and a full-screen click as onAdDismissed. Every event does nothing
 * unless overridden.
 */
abstract class AbstractAdListener : AdListener2 {

    open fun onAdLoadStart(platform: String, adType: AdType, adUnitId: String) {}

    /**
     * Note the order: adValue comes before loadInfo here, the reverse of the platform's
     * onAdLoadSuccess, and isRetry receives its isBidding flag.
     */
    open fun onAdLoadSuccess(
        platform: String,
        adType: AdType,
        adUnitId: String,
        placement: String?,
        adValue: AdValue?,
        loadInfo: AdInfo?,
        loadTime: Long,
        isRetry: Boolean
    ) {}

    open fun onAdLoadFail(platform: String, adType: AdType, adUnitId: String, e: AdLoadFailException?) {}

    open fun onAdValue(platform: String, adType: AdType, adUnitId: String, placement: String?, adSource: String, adValue: AdValue) {}

    open fun onAdShowFail(platform: String, adType: AdType, adUnitId: String, placement: String, adSource: String, e: AdShowFailException?) {}

    /**
     * Takes adType before platform, unlike the other hooks; it is reached from onAdShowStart.
     */
    open fun onAdImpression(adType: AdType, platform: String, adUnitId: String, placement: String, adSource: String) {}

    /**
     * showDurationMs receives onAdPaid's code, and showInfo is always null when called from this
     * class.
     */
    open fun onAdClose(
        platform: String,
        adType: AdType,
        adUnitId: String,
        placement: String,
        adSource: String,
        showDurationMs: Long,
        showInfo: AdInfo?
    ) {}

    /**
     * Overridden directly, with no separate hook; onAdDismissed also lands here.
     */
    override fun onAdClick(adType: AdType, platform: String, unitId: String, placement: String, adSource: String) {}

    override fun onInitialized() {}

    override fun onLoadStart(time: Long, platform: String) {}

    /**
     * A null adType drops the event, so onAdLoadStart never sees one.
     */
    override fun onAdLoaded(platform: String, adType: AdType?, adUnitId: String) {
        if (adType != null) onAdLoadStart(platform, adType, adUnitId)
    }

    override fun onAdLoadSuccess(
        platform: String,
        adType: AdType?,
        adUnitId: String,
        placement: String?,
        adInfo: AdInfo?,
        adValue: AdValue?,
        time: Long,
        isBidding: Boolean
    ) {
        if (adType != null) onAdLoadSuccess(platform, adType, adUnitId, placement, adValue, adInfo, time, isBidding)
    }

    /**
     * As with the load events, a null adType means no onAdLoadFail call.
     */
    override fun onAdLoadFailed(platform: String, adType: AdType?, adUnitId: String, e: AdLoadFailException?) {
        if (adType != null) onAdLoadFail(platform, adType, adUnitId, e)
    }

    /**
     * Ignored: in this class a close reaches onAdClose only through onAdPaid.
     */
    override fun onAdClosed() {}

    override fun onAdImpression(
        platform: String,
        adType: AdType,
        adUnitId: String,
        placement: String?,
        adSource: String,
        adValue: AdValue?
    ) {
        // Impressions without a value are dropped, so onAdValue's adValue is never null.
        if (adValue != null) onAdValue(platform, adType, adUnitId, placement, adSource, adValue)
    }

    override fun onAdShowFailed(
        platform: String,
        adType: AdType,
        adUnitId: String,
        placement: String,
        adSource: String,
        e: AdShowFailException?
    ) = onAdShowFail(platform, adType, adUnitId, placement, adSource, e)

    override fun onAdShowStart(adType: AdType, platform: String, adUnitId: String, placement: String, adSource: String) =
        onAdImpression(adType, platform, adUnitId, placement, adSource)

    /**
     * Rewards are ignored; a subclass must override this to see them.
     */
    override fun onAdRewarded(
        platform: String,
        adType: AdType?,
        adUnitId: String,
        placement: String,
        adSource: String,
        adEarnedReward: AdEarnedReward
    ) {}

    /**
     * The paid event's adValue is not passed on; only code reaches onAdClose.
     */
    override fun onAdPaid(
        platform: String,
        adType: AdType,
        adUnitId: String,
        placement: String,
        adSource: String,
        code: Long,
        adValue: AdValue?
    ) = onAdClose(platform, adType, adUnitId, placement, adSource, code, null)

    override fun onAdDismissed(adType: AdType, platform: String, adUnitId: String, placement: String, adSource: String) =
        onAdClick(adType, platform, adUnitId, placement, adSource)
}
