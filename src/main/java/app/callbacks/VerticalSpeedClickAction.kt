package app.callbacks

import android.view.View
import free.video.downloader.converter.music.player.VidmaVideoActivity
import free.video.downloader.converter.music.player.view.VideoSpeedDialog

/** The speed button of the portrait controls: opens the speed dialog at the current speed. */
class VerticalSpeedClickAction(private val activity: VidmaVideoActivity, private val kind: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        val dialog = VideoSpeedDialog()
        dialog.speed = activity.playbackSpeed
        dialog.onSpeedChanged = { speed ->
            activity.playbackSpeed = speed
            SpeedSliderListener(activity).invoke(speed)
        }
        activity.settingsDialog = dialog
        dialog.show(activity.supportFragmentManager, "video_speed")
    }
}
