/*
 * A FrameLayout that hosts one banner ad helper, and has an observer that forwards pause and
 * resume events to it. load returns early for an empty unit id or a VIP user; otherwise it asks
 * the ad platform for a loader and passes it to showAd. showAd keeps the first helper it is given
 * in currentAd, attaches its view if the container is empty, and starts a forced load. destroy
 * tears the helper down, removes the observer and clears both fields, so a later showAd starts
 * from the new helper passed in.
 */
package com.synerix.android.basead3.ad.banner

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import ad.banner.BannerInterceptMessage
import ad.banner.BaseBannerAdHelper
import app.holder.SharedHolder
import kotlinx.coroutines.cancel
import ad.state.AdState
import ad.banner.BannerAdOptions
import ads.AdManager
import purchase.PurchaseManager

open class BannerAdContainer(context: Context, set: AttributeSet?) : FrameLayout(context, set) {

    /**
     * Lazy so one observer instance is created and the same instance is later removed in destroy.
     */
    protected val lifecycleObserverLazy = lazy {
        LifecycleEventObserver { _, event ->
            when (event) {
                Lifecycle.Event.ON_PAUSE -> currentAd?.pause()
                Lifecycle.Event.ON_RESUME -> currentAd?.resume()
                else -> Unit
            }
        }
    }

    var lifecycleOwner: LifecycleOwner? = null

    @JvmField var currentAd: BaseBannerAdHelper? = null

    fun destroy() {
        currentAd?.let { ad ->
            runCatching {
                ad.release()
                BaseBannerAdHelper.removeFromParent(ad)
                ad.bannerView = null
                ad.stateFlow?.value = AdState.Idle
                ad.job = null
                ad.scope.value.cancel()
            }
        }
        currentAd = null
        runCatching {
            lifecycleOwner?.lifecycle?.removeObserver(lifecycleObserverLazy.value)
        }
        lifecycleOwner = null
    }

    fun showAd(ad: BaseBannerAdHelper?, keyWord: String?) {
        ad ?: return
        // A null keyword is treated as empty; when the ad reports available, only an intercept
        // message is logged and nothing is attached or loaded.
        if (ad.isAdAvailable(keyWord.orEmpty(), true)) {
            SharedHolder.logger?.invoke()?.info(BannerInterceptMessage(ad, keyWord))
            return
        }
        if (lifecycleOwner == null) {
            lifecycleOwner = null
        }
        // A helper already held wins over the argument, so repeat calls reuse it and only update
        // its keyword.
        currentAd = currentAd ?: ad
        currentAd?.keyword = keyWord.orEmpty()
        currentAd?.job = null
        when (childCount) {
            0 -> {
                // With an empty container, an existing view is detached from its old parent,
                // re-added and force-reloaded; without a view, a new banner view is created and
                // added.
                val adView = currentAd?.detachView(removeFromParent = true)
                if (adView == null) {
                    currentAd?.createBannerView(context)?.also { addView(it) }
                } else {
                    addView(adView)
                    currentAd?.loadAd(force = true)
                }
            }

            else -> {
                // With children already present, the held helper only reloads into its existing
                // view.
                currentAd?.loadAd(force = true)
            }
        }
    }

    /** Creates a banner for the ad unit and shows it here; no unit, or a VIP user, shows none. */
    fun load(adUnitId: String?, keyWord: String?) {
        if (adUnitId.isNullOrEmpty() || PurchaseManager.getPurchaseCache().isVip()) return
        showAd(AdManager.getPlatform()?.createAdLoader(adUnitId, BannerAdOptions()), keyWord)
    }

    companion object {
        /** Read by the banner log suppliers and lifecycle observer (a class-load marker). */
        @JvmField
        val log: Int = 0
    }
}
