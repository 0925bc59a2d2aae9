/*
 * Defaults meant to be overridden, since every member is open. getScreenWidth reads the whole
 * display's width in pixels from the system resources, not the width of any one window.
 * AdUtilsSize is the same enum under another name.
 */
package ad.banner

import android.content.res.Resources

/** A banner's size options (AdPlatform.createAdLoader, BaseBannerAdHelper.config): the ad-option members of AdUtils. */
open class BannerAdOptions {
    /** A fixed height in px; zero or less takes a share of the screen width. */
    open fun getRetryCount(): Int = -2

    open fun getAdSize(): AdSizeType = AdSizeType.Normal

    open fun getScreenWidth(): Int = Resources.getSystem().displayMetrics.widthPixels
}

/** Banner sizes: the anchored banner and the medium rectangle. */
enum class AdSizeType { Normal, MREC }

typealias AdUtilsSize = AdSizeType
