/*
 * Extends the ad library's container so that screens can hand it a banner and, optionally, a
 * lifecycle owner whose events reach the banner through one shared observer. All four bind names
 * lead to bindBanner.
 */
package free.video.downloader.converter.music.ad

import ad.banner.BaseBannerAdHelper
import android.content.Context
import android.util.AttributeSet
import androidx.lifecycle.LifecycleOwner
import com.synerix.android.basead3.ad.banner.BannerAdContainer

/**
 * The card that hosts a banner on the app's screens: the ad library's BannerAdContainer, with the
 * bind calls the screens make (bindBanner, bindAd, showAd, attachBanner: one call under four names).
 */
open class CardBannerAdContainerV2(context: Context, attrs: AttributeSet?) : BannerAdContainer(context, attrs) {

    /** The banner shown here (the lifecycle observers' name for currentAd). */
    var bannerAd: BaseBannerAdHelper?
        get() = currentAd
        set(value) {
            // Writes straight to the inherited currentAd, so both names always hold the same
            // banner.
            currentAd = value
        }

    /**
     * Shows [banner] here; with an owner, its pause and resume reach the banner. [defaultStyle] is
     * the card's style; the screens pass null (DEFAULT_STYLE).
     */
    fun bindBanner(banner: BaseBannerAdHelper, lifecycleOwner: LifecycleOwner?, defaultStyle: Any?) {
        // Only a new, different owner moves the observer, which leaves the old owner first so that
        // a single owner drives the banner; null or the same owner keeps the present registration.
        if (lifecycleOwner != null && lifecycleOwner !== this.lifecycleOwner) {
            this.lifecycleOwner?.lifecycle?.removeObserver(lifecycleObserverLazy.value)
            this.lifecycleOwner = lifecycleOwner
            lifecycleOwner.lifecycle.addObserver(lifecycleObserverLazy.value)
        }
        // This two-argument call reaches the inherited showAd, not the three-argument one below,
        // so it does not loop back.
        showAd(banner, null)
    }

    fun bindAd(ad: BaseBannerAdHelper, owner: LifecycleOwner?, defaultStyle: Any?) = bindBanner(ad, owner, defaultStyle)

    fun showAd(ad: BaseBannerAdHelper, owner: LifecycleOwner?, defaultStyle: Any?) = bindBanner(ad, owner, defaultStyle)

    fun attachBanner(ad: BaseBannerAdHelper, owner: LifecycleOwner?, defaultStyle: Any?) = bindBanner(ad, owner, defaultStyle)

    /** Hides the card (ad-free users see no ad space). */
    fun hideAd() {
        // GONE also removes the card's space from the layout.
        visibility = GONE
    }

    companion object {
        const val DEFAULT_STYLE = 0
    }
}
