/*
 * Base for full-screen ads whose per-show state lives in the FullScreenCallback the loader
 * attaches. Placement, source info and showing status all read or write that callback, so they
 * take effect only after setContentCallback has installed one of that type.
 */
package app.ads.fullscreen

import ad.base.AdInfo
import ad.base.AdType
import ad.platform.AdPlatform
import app.ads2.BaseAd
import app.holder.SharedHolder
import com.google.android.gms.ads.FullScreenContentCallback

abstract class FullScreenAd(
    adType: AdType,
    adPlatform: AdPlatform,
    key: String,
) : BaseAd(adType, key) {

    /**
     * Detaching the callback makes isShowing report false and drops later placement or source
     * writes.
     */
    override fun destroy() {
        setContentCallback(null)
    }

    var isShown = false

    val manager = adPlatform

    abstract fun setContentCallback(callback: FullScreenCallback?)

    abstract fun getContentCallback(): FullScreenContentCallback?

    open fun setSourceType(info: AdInfo) {
        // Logged only when a logger provider has been set.
        SharedHolder.value?.invoke()?.debug(AdLogTree(this, info))
        (getContentCallback() as? FullScreenCallback)?.sourceType = info
    }

    fun setPlacement(placement: String) {
        (getContentCallback() as? FullScreenCallback)?.placement = placement
    }

    override fun isShowing(): Boolean {
        // A missing callback, or one of another type, gives false.
        return (getContentCallback() as? FullScreenCallback)?.isShowing == true
    }

    protected val callback = FullScreenAdCallback(this, adType, key)
}
