/*
 * Delegates to the activity's seekForward with false; the kind passed in does not change the
 * action.
 */
package app.callbacks

import android.view.View
import free.video.downloader.converter.music.player.VidmaVideoActivity

/** The player's fast-forward button: jumps 15 s ahead. */
class FastForwardClickListener(private val activity: VidmaVideoActivity, private val kind: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        activity.seekForward(false)
    }
}
