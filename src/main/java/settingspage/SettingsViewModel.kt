/*
 * Exposes the downloader's album-sync setting as LiveData for the settings screen. The view model
 * keeps no state of its own.
 */
package settingspage

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import com.synerix.android.downloader.NovaDownloader

/** The settings screen's state: whether finished downloads are copied to the album. */
class SettingsViewModel : ViewModel() {
    val syncAlbum: LiveData<Boolean> = NovaDownloader.downloadLocationConfig.syncToAlbum
}
