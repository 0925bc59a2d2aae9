/*
 * Asks for landscape whenever the current configuration is not landscape, so portrait or an
 * undefined orientation turns landscape and landscape goes back to portrait.
 */
package app.callbacks

import android.content.res.Configuration
import android.view.View
import free.video.downloader.converter.music.player.VidmaVideoActivity

/** The fullscreen button of the portrait controls: landscape, or back to portrait. */
class FullscreenClickListener(private val activity: VidmaVideoActivity, private val kind: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        activity.setOrientation(activity.resources.configuration.orientation != Configuration.ORIENTATION_LANDSCAPE)
    }
}
