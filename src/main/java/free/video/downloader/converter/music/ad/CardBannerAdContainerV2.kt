package free.video.downloader.converter.music.ad

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/**
 * The card that hosts a banner on the app's screens (a FrameLayout the banner view is added to).
 * Its ad-binding members come with the ad library (com.synerix.android.basead3), which is not in
 * the build yet.
 */
open class CardBannerAdContainerV2(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {
    companion object {
        const val DEFAULT_STYLE = 0
    }
}
