/*
 * Lazy log messages for each listener event; every class only fixes an event name and which of its
 * arguments appear in the line.
 */
package app.ads.listener

import ad.base.AdInfo
import ad.base.AdType
import ad.model.AdEarnedReward
import ad.value.AdValue

/** An ad event's log line (CallbackAdListener): "event(field, ...)", built only when logged. */
abstract class AdEvent(private val name: String, private vararg val fields: Any?) : () -> Any? {
    /**
     * Fields join in order, with null written as "null": LoadStartEvent("p", 120) gives
     * "onLoadStart(p, 120)", and an event with no fields gives "onInitialized()".
     */
    override fun invoke(): Any = fields.joinToString(", ", "$name(", ")")
}

class InitEvent(kind: Int) : AdEvent("onInitialized")

class LoadStartEvent(platform: String, time: Long) : AdEvent("onLoadStart", platform, time)

/**
 * Like most events here, the platform is not part of the line.
 */
class AdLoadedEvent(adType: AdType?, adUnitId: String) : AdEvent("onAdLoaded", adType, adUnitId)

/**
 * Keeps the listener's argument order, adInfo before adValue.
 */
class AdLoadSuccessEvent(
    adType: AdType?, adUnitId: String, placement: String?, adInfo: AdInfo?, adValue: AdValue?, time: Long, isBidding: Boolean,
) : AdEvent("onAdLoadSuccess", adType, adUnitId, placement, adInfo, adValue, time, isBidding)

class CloseEvent : AdEvent("onAdClosed")

/**
 * The impression line includes the ad value; PaidEvent's line carries the code instead.
 */
class ImpressionEvent(adType: AdType, adUnitId: String, placement: String?, adSource: String, adValue: AdValue?) :
    AdEvent("onAdImpression", adType, adUnitId, placement, adSource, adValue)

class ShowFailEvent(adType: AdType, adUnitId: String, placement: String, adSource: String) :
    AdEvent("onAdShowFailed", adType, adUnitId, placement, adSource)

class ShowStartEvent(adType: AdType, adUnitId: String, placement: String, adSource: String) :
    AdEvent("onAdShowStart", adType, adUnitId, placement, adSource)

class RewardEvent(adType: AdType?, adUnitId: String, placement: String, adSource: String, reward: AdEarnedReward) :
    AdEvent("onAdRewarded", adType, adUnitId, placement, adSource, reward)

class ClickEvent(adType: AdType, adUnitId: String, placement: String, adSource: String) :
    AdEvent("onAdClick", adType, adUnitId, placement, adSource)

class PaidEvent(adType: AdType, adUnitId: String, placement: String, adSource: String, code: Long) :
    AdEvent("onAdPaid", adType, adUnitId, placement, adSource, code)

class DismissEvent(adType: AdType, adUnitId: String, placement: String, adSource: String) :
    AdEvent("onAdDismissed", adType, adUnitId, placement, adSource)
