package app.callbacks

import android.view.View
import free.video.downloader.converter.music.player.VidmaVideoActivity

/** The speed button of the portrait controls: the same speed dialog as the landscape button's. */
class VerticalSpeedClickAction(private val activity: VidmaVideoActivity, private val kind: Int) :
    View.OnClickListener by HorizontalSpeedClickAction(activity)
