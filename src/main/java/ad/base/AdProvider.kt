/*
 * Keeps one ad of a single unit and loads it on the main thread through an AdFactory created on
 * first use. getAd returns a valid cached ad or starts a load and returns null, while
 * loadAdWithTimeout suspends until state leaves Loading. reloadAd starts a load without setting
 * state first. The handler objects and the launched coroutines write ad and state, which all
 * callers share.
 */
package ad.base

import ad.state.AdState
import ad.platform.AdPlatform
import android.content.Context
import app.callbacks.ReloadInterceptedLog
import app.holder.SharedHolder
import app.probe.LoadingBlockLog
import app.probe.PlacementLog
import app.probe.ReloadSkipLog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeout

/**
 * Base class that loads a single ad instance of one ad unit and gives
 * access to it via [getAd] and [loadAdWithTimeout].
 */
abstract class AdProvider<T : Ad>(
    protected val context: Context,
    config: AdEntityInfo,
    protected val manager: AdPlatform
) {

    /**
     * Last loaded ad, written by the load handlers and getAd's coroutine and cleared by getAd when
     * it is no longer valid.
     */
    var ad: T? = null

    /**
     * Latest launched load; while it is active, getAd and reloadAd start no new one.
     */
    var reloadJob: Job? = null

    protected var loader: AdFactory<T>? = null

    var loading: Boolean = false

    @JvmField
    val adType: AdType = config.adType

    @JvmField
    val adUnitId: String = config.adId

    @JvmField
    val state: MutableStateFlow<AdState<T>> = MutableStateFlow(AdState.Empty)

    fun getAd(
        placement: String = "",
        load: Boolean = true
    ): T? {
        // A true result from canShow blocks this placement, so nothing is returned or loaded.
        if (manager.canShow(adUnitId, adType, placement, false)) {
            SharedHolder.value?.invoke()
                ?.info(PlacementLog(placement, this))
            return null
        }
        if (loading) {
            SharedHolder.value?.invoke()
                ?.info(ClosedAdLog(0, this, placement))
            return null
        }
        // A cached ad that fails isValid counts as absent and is cleared below.
        val ad = this.ad?.takeIf { it.isValid() }
        if (ad != null) {
            SharedHolder.value?.invoke()
                ?.debug(ProgressUpdateLog(this, placement, ad, 0))
            return ad
        }
        if (reloadJob?.isActive == true
            || state.value == AdState.Loading
        ) {
            SharedHolder.value?.invoke()
                ?.info(AdLoadingLog(this, placement))
            return null
        }
        this.ad = null
        // With load=false the call only reports a usable ad and never starts a request.
        if (!load) {
            return null
        }
        // Set before launching, so a second getAd call made before the coroutine runs sees Loading
        // and returns null.
        state.value = AdState.Loading
        reloadJob = GlobalScope.launch(Dispatchers.Main) {
            try {
                // The factory is created once and reused by later loads.
                val loadAdResult = (loader ?: createLoader().also {
                    loader = it
                })
                    .load(
                        context,
                        adUnitId,
                        1,
                        AdLoadedHandler(this@AdProvider),
                        AdLoadFailedHandler(this@AdProvider)
                    )
                // The return value replaces what the success handler stored; a null result sets
                // state to Empty.
                this@AdProvider.ad = loadAdResult
                state.value = this@AdProvider.ad?.let {
                    AdState.Loaded(it)
                } ?: AdState.Empty
            } catch (e: Throwable) {
                state.value = AdState.Failed(e)
                SharedHolder.value?.invoke()
                    ?.info(LoadFailedLog(this@AdProvider, placement, e))
            }
        }
        // A started load never yields an ad here; it arrives later through ad and state.
        return null
    }

    /**
     * Starts no load itself; if state is Empty or Failed, first returns at once and the result is
     * null.
     */
    suspend fun loadAdWithTimeout(
        scene: String,
        timeoutMs: Long
    ): T? {
        val ad = ad?.takeIf { it.isValid() }
        if (ad != null) {
            return ad
        }
        SharedHolder.value?.invoke()
            ?.debug(AwaitValidStartLog(this, scene, timeoutMs))
        // Throws TimeoutCancellationException if state is still Loading after timeoutMs, for
        // example 3000 ms with no Loaded or Failed value.
        withTimeout(timeoutMs) {
            state.first { it !is AdState.Loading }
        }
        SharedHolder.value?.invoke()
            ?.debug(DispatchLog(this, 0))
        return (state.value as? AdState.Loaded<T>)?.ad
    }

    fun reloadAd() {
        if (manager.canShow(adUnitId, adType, "reload", false)) {
            SharedHolder.value?.invoke()
                ?.info(ReloadInterceptedLog(this))
            return
        }
        if (loading) {
            SharedHolder.value?.invoke()
                ?.info(ReloadSkipLog(this))
            return
        }
        // State is not set to Loading here, so until a handler runs only the active reloadJob
        // blocks overlapping loads.
        if (reloadJob?.isActive == true
            || state.value == AdState.Loading
        ) {
            SharedHolder.value?.invoke()
                ?.info(LoadingBlockLog(this))
            return
        }
        reloadJob = GlobalScope.launch(Dispatchers.Main) {
            try {
                (loader ?: createLoader().also {
                    loader = it
                })
                    .load(
                        context,
                        adUnitId,
                        1,
                        DownloadConsentHandler(this@AdProvider),
                        ReloadErrorHandler()
                    )
            } catch (e: Throwable) {
                // Only exceptions thrown by load are logged here, and state is left unchanged.
                SharedHolder.value?.invoke()
                    ?.info(DebugMessageSupplier(this@AdProvider, e))
            }
        }
    }

    abstract fun createLoader(): AdFactory<T>

    open fun onAdLoaded(ad: T) {}

}
