/*
 * Each tap passes the tapped view to the activity's commonDebug; the listener keeps no state.
 */
package app.callbacks

import android.view.View
import free.video.downloader.converter.music.ui.settings.SettingsActivity

/** The settings screen's debug row (kind 1, the only kind created): opens the debug screen. */
class SettingsClickListener(private val activity: SettingsActivity, private val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        activity.commonDebug(view)
    }
}
