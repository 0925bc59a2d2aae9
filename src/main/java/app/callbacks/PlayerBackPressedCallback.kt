/*
 * Enabled from creation. dismissSettingsPanel returning false means no panel was open, and only
 * then does the player activity finish.
 */
package app.callbacks

import androidx.activity.OnBackPressedCallback
import free.video.downloader.converter.music.player.VidmaVideoActivity

/** Back closes an open settings panel first, then the player. */
class PlayerBackPressedCallback(private val activity: VidmaVideoActivity) : OnBackPressedCallback(true) {
    override fun handleOnBackPressed() {
        if (!activity.dismissSettingsPanel()) {
            activity.finish()
        }
    }
}
