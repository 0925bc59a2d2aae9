/*
 * Waits for the link screen's ad area to get a size, then fills it with an ad from AdManager built
 * to that width and height. When an ad view is available, it replaces any earlier view in the
 * container. From then on, the container follows purchase state changes and the activity's
 * lifecycle.
 */
package app.ui.handlers

import android.view.ViewTreeObserver
import androidx.lifecycle.Observer
import app.ad.AdManager
import app.ad.BannerLifecycleObserver
import free.video.downloader.converter.music.view.activity.A4LinkActivity
import purchase.PurchaseManager
import ui.actions.OneArgAction

class LinkLayoutListener(
    private val activity: A4LinkActivity
) : ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {
        val width = activity.dataBinding.adLayout.width
        val height = activity.dataBinding.adLayout.height
        // Runs once the ad area has a size, then stops listening
        if (width > 0 && height > 0) {
            // The listener is removed before any ad work, so later layout passes do not request
            // another ad. This includes the pass triggered by adding the ad view.
            activity.dataBinding.adLayout.viewTreeObserver?.removeOnGlobalLayoutListener(this)
            
            val ad = AdManager.createMrecAd(width, height, AdManager.admobUnitId, "link")
            val container = activity.dataBinding.adContainer
            
            if (ad != null) {
                if (container.childCount != 0) {
                    container.removeAllViews()
                }
                val view = ad.getAdView(container.context)
                if (view != null) {
                    container.currentAd = ad
                    container.addView(view)
                    val cacheCenter = PurchaseManager.purchaseCache.stateLiveData
                    // Each purchase state change is passed to OneArgAction, built with the
                    // container and kind 1.
                    cacheCenter.observe(activity, Observer { OneArgAction(container, 1)(it) })
                    activity.lifecycle.addObserver(BannerLifecycleObserver(container))
                }
            }
        }
    }
}
