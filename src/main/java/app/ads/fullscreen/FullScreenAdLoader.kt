package app.ads.fullscreen

import ad.base.Ad
import ad.base.AdEntityInfo
import ad.base.AdProvider
import ad.platform.AdPlatform
import android.content.Context

abstract class FullScreenAdLoader<T : FullScreenAd>(
    context: Context,
    entityInfo: AdEntityInfo,
    adPlatform: AdPlatform
) : AdProvider(context, entityInfo, adPlatform) {
    abstract fun createCallback(): FullScreenCallback

    /**
     * The cast checks only against FullScreenAd, so any other Ad throws ClassCastException. Each
     * bound ad gets its own new callback.
     */
    override fun bindAd(ad: Ad) {
        (ad as T).setContentCallback(createCallback())
    }
}
