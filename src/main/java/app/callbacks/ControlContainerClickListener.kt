/*
 * Each tap only reschedules hiding through the activity's scheduleHideControls and leaves the
 * controls' visibility as it is.
 */
package app.callbacks

import android.view.View
import free.video.downloader.converter.music.player.VidmaVideoActivity

/** A tap on the control bar keeps the controls up for another 3 s instead of passing to the video. */
class ControlContainerClickListener(private val activity: VidmaVideoActivity, private val kind: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        activity.scheduleHideControls()
    }
}
