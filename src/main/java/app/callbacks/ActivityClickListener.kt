/*
 * Routes a click to one of four activity actions chosen by kind. Kind 0 toggles the player's
 * controls, and every other kind closes the held activity. Before acting, target is cast to the
 * type that matches kind, so a kind paired with the wrong target throws ClassCastException on
 * click.
 */
package app.callbacks

import android.view.View
import com.synerix.android.downloader.privacy.ui.dataofficer.DataOfficerActivity
import free.video.downloader.converter.music.player.VidmaVideoActivity
import free.video.downloader.converter.music.ui.settings.SettingsActivity
import free.video.downloader.converter.music.view.activity.PatternLockActivity

internal class ActivityClickListener(
    private val target: Any,
    private val kind: Int,
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                val activity = target as VidmaVideoActivity
                // Controls toggle only when canResumeFromPosition is true or no player exists.
                // Pending handler messages with code 1002 are cleared before visibility flips.
                if (activity.canResumeFromPosition || activity.player == null) {
                    activity.mainHandler.removeMessages(1002)
                    activity.setControlsHidden(!activity.controlsHidden)
                }
            }
            1 -> {
                val settingsActivity = target as SettingsActivity
                settingsActivity.finish()
            }
            2 -> {
                val patternLockActivity = target as PatternLockActivity
                patternLockActivity.finish()
            }
            else -> {
                val dataOfficerActivity = target as DataOfficerActivity
                dataOfficerActivity.finish()
            }
        }
    }
}
