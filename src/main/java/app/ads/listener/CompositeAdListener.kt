/*
 * Fans each ad callback out to every listener in its list, calling them in list order with the
 * same arguments, unchanged. The list is public and mutable, so listeners are registered and
 * removed by changing it directly. The no-argument constructor backs it with a
 * CopyOnWriteArrayList, whose iteration works on a snapshot, so a listener added or removed during
 * a dispatch only affects later dispatches. No callback catches exceptions. If one listener
 * throws, the listeners after it are not called for that event, and the exception reaches the
 * caller.
 */
package app.ads.listener

import ad.base.AdType
import ad.model.AdEarnedReward
import ad.base.AdInfo
import ad.value.AdValue
import com.synerix.android.basead3.exception.AdLoadFailException
import com.synerix.android.basead3.exception.AdShowFailException
import java.util.concurrent.CopyOnWriteArrayList

/**
 * A composite listener that sends the event to a list of listeners.
 */
class CompositeAdListener(val listeners: MutableList<AdListener2>) : AdListener2 {
    /**
     * With the copy-on-write list, each add or remove copies the whole backing array, while each
     * forEach reads it without locking.
     */
    constructor() : this(CopyOnWriteArrayList())

    /**
     * With an empty list this callback and every other one does nothing. A listener added twice is
     * called twice per event.
     */
    override fun onInitialized() {
        listeners.forEach { it.onInitialized() }
    }

    override fun onLoadStart(time: Long, platform: String) {
        listeners.forEach { it.onLoadStart(time, platform) }
    }

    override fun onAdLoaded(platform: String, adType: AdType?, adUnitId: String) {
        listeners.forEach { it.onAdLoaded(platform, adType, adUnitId) }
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
        // All eight arguments are forwarded in the order the interface declares them.
        listeners.forEach { it.onAdLoadSuccess(platform, adType, adUnitId, placement, adInfo, adValue, time, isBidding) }
    }

    override fun onAdLoadFailed(platform: String, adType: AdType?, adUnitId: String, e: AdLoadFailException?) {
        listeners.forEach { it.onAdLoadFailed(platform, adType, adUnitId, e) }
    }

    override fun onAdClosed() {
        listeners.forEach { it.onAdClosed() }
    }

    override fun onAdImpression(
        platform: String,
        adType: AdType,
        adUnitId: String,
        placement: String?,
        adSource: String,
        adValue: AdValue?
    ) {
        listeners.forEach { it.onAdImpression(platform, adType, adUnitId, placement, adSource, adValue) }
    }

    override fun onAdShowFailed(
        platform: String,
        adType: AdType,
        adUnitId: String,
        placement: String,
        adSource: String,
        e: AdShowFailException?
    ) {
        listeners.forEach { it.onAdShowFailed(platform, adType, adUnitId, placement, adSource, e) }
    }

    override fun onAdShowStart(adType: AdType, platform: String, adUnitId: String, placement: String, adSource: String) {
        listeners.forEach { it.onAdShowStart(adType, platform, adUnitId, placement, adSource) }
    }

    override fun onAdRewarded(
        platform: String,
        adType: AdType?,
        adUnitId: String,
        placement: String,
        adSource: String,
        adEarnedReward: AdEarnedReward
    ) {
        listeners.forEach { it.onAdRewarded(platform, adType, adUnitId, placement, adSource, adEarnedReward) }
    }

    override fun onAdClick(adType: AdType, platform: String, unitId: String, placement: String, adSource: String) {
        listeners.forEach { it.onAdClick(adType, platform, unitId, placement, adSource) }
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
        listeners.forEach { it.onAdPaid(platform, adType, adUnitId, placement, adSource, code, adValue) }
    }

    override fun onAdDismissed(adType: AdType, platform: String, adUnitId: String, placement: String, adSource: String) {
        listeners.forEach { it.onAdDismissed(adType, platform, adUnitId, placement, adSource) }
    }
}
