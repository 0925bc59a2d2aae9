/*
 * Reacts only to true on kind 1; every other kind or value is ignored.
 */
package dialog

import androidx.lifecycle.Observer
import free.video.downloader.converter.music.main.MainActivity
import helper.DataHelper

/**
 * Observers of helper.DataHelper.dataChanged. Kind 1 (the main screen): a clipboard change that
 * waited is cleared and the clipboard is checked.
 */
class DataChangedCallback(private val activity: MainActivity, private val kind: Int) : Observer<Boolean> {
    override fun onChanged(value: Boolean) {
        if (kind == 1 && value) {
            // The reset dispatches false to observers, which this ignores, so one change gives one
            // clipboard check.
            DataHelper.dataChanged.value = false
            activity.checkClipboard()
        }
    }
}
