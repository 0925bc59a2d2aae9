/*
 * Shows the player guide at most once per stored flag. When the flag is unset, it hides loading
 * and controls, records the flag, inflates the guide stub and pauses playback. skipResumeJob is
 * set on every run that does not throw.
 */
package app.callbacks

import android.view.View
import free.video.downloader.converter.music.App
import free.video.downloader.converter.music.player.VidmaVideoActivity

private class ShowGuideContinuation(
    private val activity: VidmaVideoActivity,
) {
    fun run(): Unit {
        runCatching {
            // A missing App instance reads as false, so the guide path runs, but the flag write
            // below is then skipped too.
            val shouldShowGuide = App.instance?.getSharedPreferences("common_sp", 0)?.getBoolean("show_player_guide", false) ?: false
            if (!shouldShowGuide) {
                activity.hideLoading()
                activity.setControlsHidden(true)

                // apply writes in the background. Once stored, later runs skip the whole guide
                // block.
                App.instance?.getSharedPreferences("common_sp", 0)
                    ?.edit()
                    ?.putBoolean("show_player_guide", true)
                    ?.apply()

                activity.isGuideShowing = true

                val guideStub = activity.binding.guide
                // Inflation happens only once. If the stub is already inflated, playback is not
                // paused here.
                if (guideStub.isInflated().not()) {
                    val inflateListener = GuideInflateListener(activity)
                    guideStub.setOnInflateListener(inflateListener)
                    guideStub.viewStub?.inflate()

                    val inflatedStub = activity.binding.guide.viewStub
                    inflatedStub?.visibility = View.VISIBLE

                    activity.setControlsHidden(true)
                    activity.pausePlayback()
                }
            }

            // Any exception before this line is swallowed by runCatching with nothing logged,
            // leaving skipResumeJob unchanged.
            activity.skipResumeJob = true
        }
    }
}
