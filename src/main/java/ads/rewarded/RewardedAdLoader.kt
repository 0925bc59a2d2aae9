/*
 * Keeps a rewarded ad loaded through the full-screen loader base, which builds ads with
 * RewardedAdFactory and reacts to their show events. A failed show and a dismissal both trigger a
 * reload, and a shown ad is flagged so it is not reused. On dismissal, a reward recorded by
 * RewardedAdListener is reported through the platform's ad loader and added to the platform status
 * flow before it is cleared.
 */
package ads.rewarded

import ad.base.AdEntityInfo
import ad.base.AdFactory
import ad.network.AdNetwork
import ad.platform.AdPlatform
import app.ads.fullscreen.FullScreenAdLoader
import app.ads.fullscreen.FullScreenCallback
import android.content.Context
import com.google.android.gms.ads.AdError
import ad.log.AdLogger as Probe
import kotlinx.coroutines.flow.update

class RewardedAdLoader(
    context: Context,
    entityInfo: AdEntityInfo,
    manager: AdPlatform,
) : FullScreenAdLoader<RewardedAdWrapper>(context, entityInfo, manager) {

    override fun createLoader(): AdFactory<RewardedAdWrapper> {
        return RewardedAdFactory(manager, adType)
    }

    private val contentCallback: FullScreenCallback = object :
        FullScreenCallback(adType, manager, adUnitId) {
        override fun onAdFailedToShowFullScreenContent(adError: AdError) {
            super.onAdFailedToShowFullScreenContent(adError)
            val ad = this@RewardedAdLoader.ad
            this@RewardedAdLoader.reloadAd()
        }

        override fun onAdShowedFullScreenContent() {
            super.onAdShowedFullScreenContent()
            // Marking it shown makes isValid false, so a shown ad is not offered again.
            this@RewardedAdLoader.ad?.isShown = true
        }

        override fun onAdDismissedFullScreenContent() {
            super.onAdDismissedFullScreenContent()
            val loader = this@RewardedAdLoader
            // A reward is reported only if the user earned one before dismissing, and
            // prepareInitialization runs before the report.
            loader.ad?.rewardInfo?.let { rewardInfo ->
                val platform = loader.manager
                val placement = rewardInfo.placement
                val reporter = platform.adLoader
                platform.prepareInitialization()
                reporter.onAdRewarded(
                    AdNetwork.Admob.name,
                    loader.adType,
                    loader.adUnitId,
                    placement,
                    rewardInfo.source,
                    rewardInfo
                )
                // This adds rewardInfo to the current flow value in a single update call.
                platform.statusFlow.update { it + rewardInfo }

                Probe.loggerFactory?.invoke()?.log {
                    "reward granted: placement=$placement, platform=$platform"
                }
            }
            // The reward is cleared so it can't be reported a second time before the reload
            // replaces the ad.
            loader.ad?.rewardInfo = null
            loader.reloadAd()
        }
    }

    override fun createCallback(): FullScreenCallback = contentCallback
}
