/*
 * Each tap goes straight to the activity's togglePlayPause.
 */
package app.callbacks

import android.view.View
import free.video.downloader.converter.music.player.VidmaVideoActivity

/** The player's play/pause button. */
class PlayButtonClickListener(private val activity: VidmaVideoActivity, private val kind: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        activity.togglePlayPause()
    }
}
