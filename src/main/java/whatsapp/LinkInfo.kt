package whatsapp

import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes

/**
 * What a link screen shows for one site: its type key (site, as LinkActivity.getSiteName gives
 * it), the name in the title and hint, the icons and the colours of the icon and buttons.
 */
data class LinkInfo(
    val site: String,
    val title: String,
    val siteName: String,
    @DrawableRes val iconRes: Int,
    @DrawableRes val iconDrawable: Int,
    @ColorInt val tintColor: Int,
    @ColorInt val buttonColor: Int
)
