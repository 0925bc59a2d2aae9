/*
 * Each call returns the SettingsViewModel held by the activity's ViewModelStore. It is created on
 * the first call, and later calls return the same instance while the activity lives.
 */
package app.download.log

import androidx.lifecycle.ViewModelProvider
import free.video.downloader.converter.music.ui.settings.SettingsActivity
import settingspage.SettingsViewModel

/** Supplies the settings screen's view model (kind 1, the one the screen uses), for a lazy. */
class DownloadLogLoader(private val activity: SettingsActivity, private val kind: Int) : () -> SettingsViewModel {
    override fun invoke(): SettingsViewModel = ViewModelProvider(activity)[SettingsViewModel::class.java]
}
