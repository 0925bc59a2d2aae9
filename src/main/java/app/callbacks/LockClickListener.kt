/*
 * Delegates to the activity's toggleLock, so each tap flips the lock state the activity holds.
 */
package app.callbacks

import android.view.View
import free.video.downloader.converter.music.player.VidmaVideoActivity

/** The player's lock button: locks or unlocks the controls and gestures. */
class LockClickListener(private val activity: VidmaVideoActivity, private val kind: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        activity.toggleLock()
    }
}
