package free.video.downloader.converter.music.ad

import android.content.Context
import android.util.AttributeSet

/** The older banner card (link and v4 home screens); the same host as CardBannerAdContainerV2. */
class CardBannerAdContainer(context: Context, attrs: AttributeSet?) : CardBannerAdContainerV2(context, attrs)
