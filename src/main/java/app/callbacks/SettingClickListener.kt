/*
 * Each tap hides the controls first and then shows the panel through
 * SettingLandscapeLayout.showZoomPreview, handing it the current speed and a PlaybackSpeedListener
 * bound to the activity.
 */
package app.callbacks

import android.view.View
import free.video.downloader.converter.music.player.VidmaVideoActivity
import free.video.downloader.converter.music.player.view.SettingLandscapeLayout

/** The settings button: opens the landscape panel at the current speed (kind 0, the only kind). */
class SettingClickListener(private val activity: VidmaVideoActivity, private val kind: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        activity.setControlsHidden(true)
        SettingLandscapeLayout.showZoomPreview(activity.binding.settingsPanel, activity.playbackSpeed, PlaybackSpeedListener(activity))
    }
}
