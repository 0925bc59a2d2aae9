package app.ads.listener

import ad.base.AdType
import ad.platform.AdPlatform

/**
 * Listener that reacts to the ad show start event.
 */
internal class ShowStateAdListener(private val owner: AdPlatform) : AbstractAdListener() {

    /**
     * Throws when the owner's lazy config already holds a value at show start.
     */
    override fun onAdShowStart(adType: AdType, platform: String, adUnitId: String, placement: String, adSource: String) {
        if (owner.configLazy != null) {
            throw NullPointerException()
        }
    }
}
