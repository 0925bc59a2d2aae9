/*
 * Delegates to the activity's seekBackward, passing false, and keeps no state of its own.
 */
package app.callbacks

import android.view.View
import free.video.downloader.converter.music.player.VidmaVideoActivity

/** The player's rewind button: jumps 15 s back. */
class FastBackwardClickListener(private val activity: VidmaVideoActivity) : View.OnClickListener {
    override fun onClick(view: View?) {
        activity.seekBackward(false)
    }
}
