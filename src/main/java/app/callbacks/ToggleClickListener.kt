/*
 * A tap on the row flips the switch in code and then stores the new state, so after each tap the
 * stored value matches the switch.
 */
package app.callbacks

import android.view.View
import free.video.downloader.converter.music.ui.settings.SettingsActivity
import prefs.PrefsUtils

/**
 * The settings screen's notifications row (kind 1, the only kind created): flips the switch and
 * stores it under download_notification_enabled, which DownloadStateService reads.
 */
class ToggleClickListener(private val activity: SettingsActivity, private val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        // With no binding nothing is flipped or stored.
        val switch = activity.binding?.downloadCellularSwitch ?: return
        switch.isChecked = !switch.isChecked
        PrefsUtils.putBoolean(activity, "download_notification_enabled", switch.isChecked)
    }
}
