/*
 * Wraps one loaded AdMob InterstitialAd as a FullScreenAd that may be shown once, inside a
 * freshness window counted from its load time. Building the wrapper sends the ad's paid events to
 * the inherited callback. showAdInternal needs an activity from the tracker; with one, it records
 * the placement and the network info mapped from the ad's response info, shows the ad, then
 * reports the event. isShown is set by the provider's ShowCallback, which ends isValid.
 */
package app.ads.admob

import ad.base.AdInfo
import ad.base.AdType
import ad.platform.AdPlatform
import app.ads.AdMobMappers
import ad.network.AdNetwork
import app.ads.fullscreen.FullScreenAd
import app.ads.fullscreen.FullScreenCallback
import ads.AdManager as ActivityTracker
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.interstitial.InterstitialAd

class AdmobInterstitial(
    adType: AdType,
    adUnitId: String,
    provider: AdPlatform,
    val adImpl: InterstitialAd,
    val loadTimeMillis: Long,
    val validityMillis: Long
) : FullScreenAd(adType, provider, adUnitId) {

    init {
        // Runs at construction, so paid events reach the callback before any show.
        adImpl.onPaidEventListener = callback
    }

    override fun createView(): AdInfo {
        val adInfo = AdMobMappers.mapAdNetwork(adImpl.responseInfo)
        return adInfo
    }

    override fun isValid(): Boolean {
        // Valid only while not yet shown (the show callback sets isShown) and younger than
        // validityMillis. Loaded 30 minutes ago with a one-hour window, it is valid; at 61 minutes
        // it is not.
        return !isShown && (System.currentTimeMillis() - loadTimeMillis) < validityMillis
    }

    override fun getContentCallback(): FullScreenContentCallback? {
        val callback = adImpl.fullScreenContentCallback
        return callback
    }

    override fun setContentCallback(callback: FullScreenCallback?) {
        adImpl.fullScreenContentCallback = callback
    }

    override fun showAdInternal(placement: String): Boolean {
        // With no activity found, nothing is recorded or shown and the caller gets false.
        val activity = ActivityTracker.findActivity(3) ?: return false
        setPlacement(placement)
        // The source type must be set before show, so show callbacks already see it.
        setSourceType(createView())
        adImpl.show(activity)
        manager.prepareInitialization()
        reportEvent(AdNetwork.Admob.name, placement, createView().name)
        return true
    }
}
