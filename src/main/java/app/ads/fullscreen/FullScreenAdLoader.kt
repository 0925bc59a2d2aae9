/*
 * Loader base that hooks into ad loading to install the callback made by the subclass on each ad,
 * which FullScreenAd needs before placement, source or showing status take effect.
 */
package app.ads.fullscreen

import ad.base.AdEntityInfo
import ad.base.AdProvider
import ad.platform.AdPlatform
import android.content.Context

abstract class FullScreenAdLoader<T : FullScreenAd>(
    context: Context,
    entityInfo: AdEntityInfo,
    adPlatform: AdPlatform
) : AdProvider<T>(context, entityInfo, adPlatform) {
    abstract fun createCallback(): FullScreenCallback

    /**
     * Each loaded ad gets its own new callback.
     */
    override fun onAdLoaded(ad: T) {
        ad.setContentCallback(createCallback())
    }
}
