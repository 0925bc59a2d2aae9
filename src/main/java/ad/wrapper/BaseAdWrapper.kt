/*
 * Fills BaseAd's hooks for ads drawn in place. createView hands back responseInfo, the serving
 * network. showAdInternal always reports false, since nothing is shown full-screen, and isValid
 * always reports true, so nothing here ever rejects a loaded ad.
 */
package ad.wrapper

import ad.base.AdInfo
import ad.base.AdType
import ad.base.BaseAd
import android.view.ViewGroup

/**
 * A loaded content (native) ad: it is drawn into a screen's container with [render] rather than
 * shown full-screen. The platform keeps the ones in use (contentCache) to destroy them for VIP.
 */
abstract class BaseAdWrapper(adType: AdType, adUnitId: String) : BaseAd(adType, adUnitId) {
    /** The network that served the ad. */
    abstract val responseInfo: AdInfo

    /** Inflates [layoutId] with the ad's assets into [container]; false when it can't. */
    abstract fun render(placement: String, layoutId: Int, container: ViewGroup): Boolean

    override fun createView(): AdInfo = responseInfo

    override fun showAdInternal(activity: String): Boolean = false

    override fun isValid(): Boolean = true
}
