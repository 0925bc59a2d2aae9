/*
 * Turns each ad lifecycle callback into a log event object and hands it to an AppLogger.Forest
 * fetched from the provider at the moment of the call. The load and show failure callbacks go
 * through logError with their exception, while every other callback goes through log. The logger
 * is never cached, so each callback resolves it anew. When the provider is null, or returns null,
 * the callback does nothing.
 */
package app.ads.listener

import ad.base.AdType
import ad.base.InterceptedLog
import ad.model.AdEarnedReward
import ad.base.AdInfo
import ad.value.AdValue
import logging.AppLogger
import com.synerix.android.basead3.exception.AdLoadFailException
import com.synerix.android.basead3.exception.AdShowFailException

/**
 * The provider is optional; passing null makes every callback a no-op rather than an error.
 */
internal class CallbackAdListener(private val listenerProvider: (() -> AppLogger.Forest)?) : AdListener2 {
    override fun onInitialized() {
        currentListener()?.log(InitEvent(0))
    }

    override fun onLoadStart(time: Long, platform: String) {
        // Platform and start time are the only data this event carries.
        currentListener()?.log(LoadStartEvent(platform, time))
    }

    override fun onAdLoaded(platform: String, adType: AdType?, adUnitId: String) {
        // Only adType and adUnitId reach the event; platform is not recorded here.
        currentListener()?.log(AdLoadedEvent(adType, adUnitId))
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
        currentListener()?.log(
            AdLoadSuccessEvent(adType, adUnitId, placement, adInfo, adValue, time, isBidding)
        )
    }

    override fun onAdLoadFailed(platform: String, adType: AdType?, adUnitId: String, e: AdLoadFailException?) {
        // The exception may be null and is passed through as is, with adType and adUnitId carried
        // in the second argument.
        currentListener()?.logError(e, InterceptedLog(1, adType, adUnitId))
    }

    override fun onAdClosed() {
        currentListener()?.log(CloseEvent())
    }

    override fun onAdImpression(
        platform: String,
        adType: AdType,
        adUnitId: String,
        placement: String?,
        adSource: String,
        adValue: AdValue?
    ) {
        currentListener()?.log(ImpressionEvent(adType, adUnitId, placement, adSource, adValue))
    }

    override fun onAdShowFailed(
        platform: String,
        adType: AdType,
        adUnitId: String,
        placement: String,
        adSource: String,
        e: AdShowFailException?
    ) {
        // Show failures are logged as errors, with the show context wrapped in a ShowFailEvent.
        currentListener()?.logError(e, ShowFailEvent(adType, adUnitId, placement, adSource))
    }

    override fun onAdShowStart(adType: AdType, platform: String, adUnitId: String, placement: String, adSource: String) {
        currentListener()?.log(ShowStartEvent(adType, adUnitId, placement, adSource))
    }

    override fun onAdRewarded(
        platform: String,
        adType: AdType?,
        adUnitId: String,
        placement: String,
        adSource: String,
        adEarnedReward: AdEarnedReward
    ) {
        currentListener()?.log(RewardEvent(adType, adUnitId, placement, adSource, adEarnedReward))
    }

    override fun onAdClick(adType: AdType, platform: String, unitId: String, placement: String, adSource: String) {
        currentListener()?.log(ClickEvent(adType, unitId, placement, adSource))
    }

    override fun onAdPaid(
        platform: String,
        adType: AdType,
        adUnitId: String,
        placement: String,
        adSource: String,
        code: Long,
        adValue: AdValue?
    ) {
        // The paid event records code but not adValue, so the value passed to this callback is not
        // logged.
        currentListener()?.log(PaidEvent(adType, adUnitId, placement, adSource, code))
    }

    override fun onAdDismissed(adType: AdType, platform: String, adUnitId: String, placement: String, adSource: String) {
        currentListener()?.log(DismissEvent(adType, adUnitId, placement, adSource))
    }

    /**
     * Invoked on every callback, so a logger replaced behind the provider is picked up by the next
     * event. The result is null whenever the provider is null.
     */
    fun currentListener() = listenerProvider?.invoke()
}
