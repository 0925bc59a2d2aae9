/*
 * Acts as one function object whose behaviour is chosen by kind. Kind 0 takes a Boolean and, when
 * it is true, tears down every banner, native and loaded ad the current platform holds, then
 * detaches the platform and its lifecycle observer. Any other kind pulls the first capture group
 * out of a MatchResult.
 */
package app.ad

import ad.banner.BaseBannerAdHelper
import ad.state.AdState as LoadState
import ad.wrapper.BaseAdWrapper as ContentAd
import ads.AdManager as SynerixAd
import ads.admob.NativeAdWrapper
import androidx.lifecycle.ProcessLifecycleOwner
import kotlinx.coroutines.cancel
import logging.AppLogger as AndroidLog

internal class AdDestroyHandler(private val kind: Int) : (Any?) -> Any {

    override fun invoke(x: Any?): Any {
        when (kind) {
            0 -> {
                // The cast throws ClassCastException if x is not a Boolean. When x is false,
                // nothing is torn down and Unit is still returned.
                if (x as Boolean) {
                    AndroidLog.d("AdHelperV2", "user is vip, destroy ad.")
                    SynerixAd.ensureMainThread()
                    SynerixAd.getPlatform()?.run {
                        val contentAdRegistry = this.contentCache
                        val adRegistry = this.adCache
                        // An entry whose referent is already gone is skipped rather than failing
                        // the loop.
                        adRegistry.values.forEach { ref ->
                            val slot: BaseBannerAdHelper = ref.get() ?: return@forEach
                            slot.onDestroy()
                            BaseBannerAdHelper.removeAdView(slot)
                            slot.bannerView = null
                            slot.stateFlow?.value = LoadState.Destroyed
                            slot.job = null
                            slot.scope.value.cancel()
                        }
                        // The registries are cleared only after every entry has been destroyed, so
                        // a later lookup cannot return a destroyed slot.
                        adRegistry.clear()
                        this.pendingLoads.clear()
                        contentAdRegistry.values.forEach { ref ->
                            val pool: ContentAd = ref.get() ?: return@forEach
                            (pool as NativeAdWrapper).destroy()
                        }
                        contentAdRegistry.clear()
                        this.loadedAds()?.values?.forEach { value ->
                            value.loading = true
                            value.ad?.destroy()
                            value.ad = null
                            value.reloadJob?.cancel()
                            value.reloadJob = null
                            value.state.value = LoadState.Idle
                        }
                    }
                    // The platform is cleared only after the run block has finished using it.
                    // Removing the observer then stops lifecycle callbacks from reaching
                    // SynerixAd.
                    SynerixAd.setPlatform(null)
                    ProcessLifecycleOwner.get().lifecycle.removeObserver(SynerixAd.lifecycleObserver)
                }
                return Unit
            }
            else -> {
                // For "abc" matched by a(b)c this returns "b". A group that did not take part in
                // the match gives an empty string.
                return (x as MatchResult).groups[1]?.value ?: ""
            }
        }
    }
}
