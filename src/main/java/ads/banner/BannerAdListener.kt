/*
 * Turns AdMob banner callbacks into updates on the owning AdMobBannerAd and into reports to the
 * shared ad listener. Load results set its stateFlow to Loaded or Failed. A successful load also
 * reports the elapsed load time, makes bannerView visible and cancels its job. An impression first
 * rescales the rendered ad to the holder width, and a close unregisters the banner. The click,
 * close, impression and load-success reports read the mediated ad source from the AdView's
 * response info.
 */
package ads.banner

import com.synerix.android.basead3.exception.AdLoadFailException
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.LoadAdError
import android.os.SystemClock
import android.view.View
import android.view.ViewGroup
import ad.base.AdType
import ad.banner.BaseBannerAdHelper
import app.ads.mapAdError
import app.ads.mapAdNetwork
import ad.state.AdState as AdViewLoadState
import kotlin.math.min

class BannerAdListener(private val adView: AdView, private val bannerAd: AdMobBannerAd) : AdListener() {
    override fun onAdClicked() {
        val adSource = adView.responseInfo.mapAdNetwork().name
        BaseBannerAdHelper.getAdListener()?.onAdClick(
            adType = AdType.Banner,
            platform = BaseBannerAdHelper.getAdNetworkName(),
            unitId = bannerAd.adUnitId,
            placement = bannerAd.keyword,
            adSource = adSource
        )
    }

    override fun onAdClosed() {
        val adSource = adView.responseInfo.mapAdNetwork().name
        BaseBannerAdHelper.getAdListener()?.onAdPaid(
            BaseBannerAdHelper.getAdNetworkName(),
            AdType.Banner,
            bannerAd.adUnitId,
            bannerAd.keyword,
            adSource,
            0L,
            null
        )
        // Runs only after the close has been reported, so the report still sees this banner's unit
        // id and keyword.
        BaseBannerAdHelper.removeAdView(bannerAd)
    }

    override fun onAdFailedToLoad(adError: LoadAdError) {
        val unitId = bannerAd.adUnitId
        // Wraps the mapped error together with the unit id, so the state flow and the listener
        // receive the same exception object.
        val failError = AdLoadFailException(adError.mapAdError(), unitId)
        bannerAd.stateFlow?.value = AdViewLoadState.Failed(failError)
        BaseBannerAdHelper.getAdListener()?.onAdLoadFailed(BaseBannerAdHelper.getAdNetworkName(), AdType.Banner, unitId, failError)
    }

    override fun onAdImpression() {
        val adSource = adView.responseInfo.mapAdNetwork().name
        // Scale the ad content up to fill the holder width; failures are ignored
        runCatching {
            val adRespView = bannerAd.bannerView
            // Keeps the width only when it is positive, so a holder that has not been measured yet
            // skips rescaling.
            val bannerHolderWidth = adRespView?.measuredWidth.takeIf { it != null && it > 0 }
            val first = (adRespView as? ViewGroup)?.takeIf { it.childCount > 0 }?.getChildAt(0)
            if (adRespView != null && bannerHolderWidth != null && first != null) {
                val childViewWidth = first.measuredWidth.takeIf { it > 0 }
                val cildViewHeight = first.measuredHeight.takeIf { it > 0 }
                // Only scales up. For example, with a holder of 1080 and a child of 720x150,
                // newScale is 1.5, and the holder height becomes min(getAdHeight(), 225).
                if (childViewWidth != null && cildViewHeight != null && bannerHolderWidth > childViewWidth) {
                    val newScale = bannerHolderWidth / (childViewWidth * 1.0f)
                    first.run {
                        scaleX = newScale
                        scaleY = newScale
                    }
                    val params = adRespView.layoutParams
                    params.height =
                        min(bannerAd.getAdHeight(), (cildViewHeight * newScale).toInt())
                    adRespView.layoutParams = params
                }
            }
        }
        BaseBannerAdHelper.getAdListener()?.onAdShowStart(
            adType = AdType.Banner,
            platform = BaseBannerAdHelper.getAdNetworkName(),
            adUnitId = bannerAd.adUnitId,
            placement = bannerAd.keyword,
            adSource = adSource
        )
    }

    override fun onAdLoaded() {
        val adSource = adView.responseInfo.mapAdNetwork().name
        bannerAd.stateFlow?.value = AdViewLoadState.Loaded(Unit)
        // Uses elapsedRealtime on both ends, so the duration is not affected by wall-clock
        // changes.
        val time = SystemClock.elapsedRealtime() - bannerAd.lastLoadTime
        // 日志上报
        BaseBannerAdHelper.getAdListener()?.onAdLoadSuccess(
            BaseBannerAdHelper.getAdNetworkName(),
            AdType.Banner,
            bannerAd.adUnitId,
            adSource,
            null,
            null,
            time,
            false
        )
        bannerAd.bannerView?.let {
            it.visibility = View.VISIBLE
        }
        // Cancels the helper's pending job, passing true, now that the load has succeeded.
        bannerAd.job?.cancel(true)
    }
}
