/*
 * Drops pending 1002 messages first and then passes the opposite of controlsHidden to
 * setControlsHidden, so each tap reverses the current visibility.
 */
package app.callbacks

import android.view.View
import free.video.downloader.converter.music.player.VidmaVideoActivity

/** A tap on the video shows or hides the controls. */
class VideoViewClickListener(private val activity: VidmaVideoActivity, private val kind: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        activity.mainHandler.removeMessages(1002)
        activity.setControlsHidden(!activity.controlsHidden)
    }
}
