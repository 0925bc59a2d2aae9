/*
 * Dragging only moves the labels, and the seek happens once on release, so playback does not jump
 * at every step.
 */
package app.callbacks

import android.widget.SeekBar
import free.video.downloader.converter.music.player.VidmaVideoActivity

/** The progress bar: dragging moves the time labels, letting go seeks (the bar's unit is ms). */
class SeekBarChangeListener(private val activity: VidmaVideoActivity) : SeekBar.OnSeekBarChangeListener {
    override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
        // Progress set by code is skipped, so only the user's drags move the labels.
        if (fromUser) activity.updateTimeLabels(progress, false)
    }

    override fun onStartTrackingTouch(seekBar: SeekBar) {
        // While the thumb is held, pending 1002 messages on the main handler are dropped.
        activity.mainHandler.removeMessages(1002)
    }

    override fun onStopTrackingTouch(seekBar: SeekBar) {
        activity.seekTo(seekBar.progress, true)
        activity.scheduleHideControls()
    }
}
