/*
 * Wraps a loaded AdMob RewardedAd for the full-screen ad base, exposing its network info, its
 * content callback and a validity check based on load time and shown state. Showing needs a
 * current activity, and it records the placement and source, attaches a reward listener, and then
 * reports the show.
 */
package ads.rewarded

import ad.base.AdInfo
import ad.base.AdType
import ad.network.AdNetwork
import ad.platform.AdPlatform
import ad.model.AdEarnedReward as RewardInfo
import ads.AdManager as ActivityTracker
import app.ads.AdMobMappers
import app.ads.fullscreen.FullScreenAd
import app.ads.fullscreen.FullScreenCallback
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.rewarded.RewardedAd

class RewardedAdWrapper(
    adType: AdType,
    adUnitId: String,
    platform: AdPlatform,
    private val adImpl: RewardedAd,
    private val loadTimeMillis: Long,
    private val validityMillis: Long,
) : FullScreenAd(adType, platform, adUnitId) {
    var rewardInfo: RewardInfo? = null

    init {
        // Paid events are routed to the base class callback from construction on.
        adImpl.onPaidEventListener = callback
    }

    override fun createView(): AdInfo = adInfo

    /**
     * This is mapped again from responseInfo on every read.
     */
    val adInfo: AdInfo
        get() = AdMobMappers.mapAdNetwork(adImpl.responseInfo)

    override fun showAdInternal(placement: String): Boolean {
        // With no activity found, nothing is shown and false is returned.
        val activity = ActivityTracker.findActivity(3) ?: return false
        setPlacement(placement)
        setSourceType(adInfo)
        adImpl.show(activity, RewardedAdListener(this, placement))
        manager.prepareInitialization()
        reportEvent(AdNetwork.Admob.name, placement, adInfo.name)
        return true
    }

    override fun getContentCallback(): FullScreenContentCallback? = adImpl.fullScreenContentCallback

    override fun setContentCallback(callback: FullScreenCallback?) {
        adImpl.fullScreenContentCallback = callback
    }

    // An ad that was already shown or has outlived its validity window can't be used again.
    override fun isValid(): Boolean =
        !isShown && System.currentTimeMillis() - loadTimeMillis < validityMillis
}
