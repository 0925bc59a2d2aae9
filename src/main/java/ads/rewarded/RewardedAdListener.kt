/*
 * When the user earns a reward, this logs it if a logger factory is set and stores it on the
 * wrapper with the placement and the network name, where the loader reads it on dismissal.
 */
package ads.rewarded

import ad.model.AdEarnedReward as RewardInfo
import com.google.android.gms.ads.OnUserEarnedRewardListener
import com.google.android.gms.ads.rewarded.RewardItem
import ad.log.AdLogger as Probe

class RewardedAdListener(
    private val ad: RewardedAdWrapper,
    private val placement: String,
) : OnUserEarnedRewardListener {
    override fun onUserEarnedReward(item: RewardItem) {
        Probe.loggerFactory?.invoke()?.log {
            "onUserEarnedReward: ad=$ad, placement=$placement"
        }
        ad.rewardInfo = RewardInfo(
            type = item.type,
            amount = item.amount,
            placement = placement,
            source = ad.adInfo.name,
        )
    }
}
