/*
 * Moves the downloading screen into or out of selection mode. It colors the divider and top layout
 * with the theme's selection border color, or makes them transparent. It shows or hides the
 * checkbox on every task and clears selections when leaving. The back callback is enabled only
 * while selecting.
 */
package app.download.ui

import android.graphics.Color
import com.synerix.android.downloader.db.task.NovaTask
import free.video.downloader.converter.music.downloading.DownloadingActivity
import free.video.downloader.converter.music.R

class SelectionModeToggle(val activity: DownloadingActivity) : (Boolean) -> Unit {
    override fun invoke(enabled: Boolean) {
        val attrs = intArrayOf(R.attr.selection_border_color)
        // A missing attribute yields color 0, and the TypedArray is recycled right after the read.
        val themeBorderColor = activity.theme.obtainStyledAttributes(attrs).let { array ->
            array.getColor(0, 0).also { array.recycle() }
        }
        if (enabled) {
            activity.binding?.divider?.setBackgroundColor(themeBorderColor)
            activity.binding?.topLayout?.setBackgroundColor(themeBorderColor)
        } else {
            activity.binding?.divider?.setBackgroundColor(Color.TRANSPARENT)
            activity.binding?.topLayout?.setBackgroundColor(Color.TRANSPARENT)
        }
        activity.adapter.apply {
            items.forEach { task: NovaTask -> 
                task.showCheckBox = enabled
                if (!enabled) {
                    task.isSelected = false
                }
            }
            // A full rebind, because every item's checkbox state may have changed.
            notifyDataSetChanged()
        }
        activity.backCallback.let { callback ->
            callback.isEnabled = enabled
        }
    }
}
