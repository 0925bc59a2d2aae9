/*
 * Translates gestures from the GestureControlVideoView into actions on VidmaVideoActivity:
 * seeking, toggling the controls, a press-and-hold 2.0x speed boost, and double-tap handling by
 * screen third. Every entry point except getTopOffset and onGestureEnd first lets an open settings
 * panel absorb the gesture and stop there. The speed boost spans two calls. onLongPress saves the
 * current speed and sets isPendingStart, then onGestureEnd restores that speed and clears the
 * flag.
 */
package app.callbacks

import android.view.MotionEvent
import androidx.lifecycle.lifecycleScope
import logging.AppLogger
import app.player.gesture.GestureCallback
import free.video.downloader.converter.music.R
import free.video.downloader.converter.music.player.VidmaVideoActivity
import free.video.downloader.converter.music.player.gesture.GestureControlVideoView
import kotlinx.coroutines.launch

class VideoGestureHandler(
    private val activity: VidmaVideoActivity,
    private val videoView: GestureControlVideoView
) : GestureCallback {

    override fun getTopOffset(): Int {
        // View.bottom is relative to the top bar's parent.
        return activity.binding.topBar.bottom
    }

    override fun setProgress(progress: Int, isSeeking: Boolean) {
        if (activity.dismissSettingsPanel()) return
        activity.seekTo(progress, isSeeking)
        // While the controls are hidden, only the hide is rescheduled. Otherwise the controls are
        // refreshed, with false passed while the seek is still in progress.
        if (activity.controlsHidden) {
            activity.scheduleHideControls()
        } else {
            activity.updateControlsVisibility(!isSeeking)
        }
    }

    override fun toggleControls() {
        if (activity.dismissSettingsPanel()) return
        // Any queued 1002 message is dropped first, so it cannot change the controls after this
        // toggle.
        activity.mainHandler.removeMessages(1002)
        activity.setControlsHidden(!activity.controlsHidden)
    }

    override fun onLongPress(motionEvent: MotionEvent) {
        if (activity.dismissSettingsPanel()) return
        when (motionEvent.action) {
            0 -> {
                // The boost applies only while playing. The current speed is saved before
                // switching to 2.0, so onGestureEnd can restore it.
                if (activity.binding.videoView.isPlaying()) {
                    activity.isPendingStart = true
                    activity.playbackSpeed = activity.binding.videoView.getSpeed()
                    activity.lifecycleScope.launch {
                        activity.binding.videoView.showToast(R.string.video_playback_speed, 0, "Speed 2.0X", "2.0X")
                        activity.mainHandler.removeMessages(1003)
                        activity.binding.videoView.performHapticFeedback(3)
                        activity.binding.videoView.setSpeed(2.0f)
                    }
                }
            }
            1, 6 -> {
                // For actions 1 and 6, message 1003 is reposted one second later, replacing any
                // earlier copy.
                activity.mainHandler.removeMessages(1003)
                activity.mainHandler.sendEmptyMessageDelayed(1003, 1000)
            }
        }
    }

    override fun onGestureEnd() {
        // Nothing happens unless a boost was started, so ordinary gestures leave the speed alone.
        if (activity.isPendingStart) {
            activity.isPendingStart = false
            activity.binding.videoView.setSpeed(activity.playbackSpeed)
            videoView.gestureHelper?.let { helper ->
                if (helper.binding.tvToast.visibility == 0) {
                    helper.dismissOverlay()
                }
                helper.hideToast()
            }
        }
    }

    override fun onDoubleTapSeek(x: Float) {
        if (activity.dismissSettingsPanel()) return
        val width = activity.binding.videoView.width
        val sectionWidth = width / 3
        // Integer division picks a third of the view. With width 1080, each third is 360: x 500
        // gives 1, which toggles play/pause and hides the controls, and x 900 gives 2, which seeks
        // forward. An x equal to the width gives 3, which matches no branch.
        val section = x.toInt() / sectionWidth
        val logger = AppLogger.forest
        logger.tag("Player::")
        logger.log { "onDoubleTap: width=$width, x=$x, sectionWidth=$sectionWidth, section=$section" }
        when (section) {
            0 -> activity.seekBackward(true)
            1 -> {
                activity.togglePlayPause()
                activity.setControlsHidden(true)
            }
            2 -> activity.seekForward(true)
        }
    }
}
