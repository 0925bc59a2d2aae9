/*
 * Routes the tap through the activity's back dispatcher, so registered back callbacks run just as
 * for the back key.
 */
package app.callbacks

import android.view.View
import free.video.downloader.converter.music.player.VidmaVideoActivity

/** The player's back arrow: the same as the back key. */
class BackClickListener(private val activity: VidmaVideoActivity, private val kind: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        activity.onBackPressedDispatcher.onBackPressed()
    }
}
