/*
 * Reapplies inset padding to the player layout whenever the system UI changes to a state without
 * the fullscreen flag.
 */
package app.callbacks

import android.view.View
import free.video.downloader.converter.music.player.VidmaVideoActivity

internal class SystemUiVisibilityListener(
    private val activity: VidmaVideoActivity
) : View.OnSystemUiVisibilityChangeListener {
    override fun onSystemUiVisibilityChange(visibility: Int) {
        // With the fullscreen flag set, padding is left untouched.
        if (visibility and View.SYSTEM_UI_FLAG_FULLSCREEN != 0) return
        activity.playerViewModel
        PlayerLayoutHelper.applyInsetPadding(activity, activity.binding)
    }
}
