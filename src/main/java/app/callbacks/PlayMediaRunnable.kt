/*
 * Records the media on the activity and on its view model, keyed by url, takes the saved position
 * from PlaybackProgressStore, sets the audio and video sources, then resumes playback and shows
 * the controls.
 */
package app.callbacks

import free.video.downloader.converter.music.player.VidmaVideoActivity
import media.VideoTaskInfo

/**
 * Opens the given media in the player: the video and its separate audio, at the saved position
 * when the screen resumes at the breakpoint.
 */
class PlayMediaRunnable(
    private val activity: VidmaVideoActivity,
    private val info: VideoTaskInfo,
    private val kind: Int
) : Runnable {
    override fun run() {
        activity.mediaInfo = info
        activity.playerViewModel.mediaKey = info.url
        activity.binding.tvTitle.text = info.title
        val videoView = activity.binding.videoView
        val key = info.url
        val options = PlaybackOptions()
        // Without resume or a url the position stays 0; a missing store or a missing key also
        // gives 0.
        if (activity.resumeAtBreakpoint && !key.isNullOrEmpty()) {
            options.startPosition = PlaybackProgressStore.prefs?.getLong(key, 0L) ?: 0L
        }
        videoView.setAudioUri(info.audioUri)
        videoView.setVideoUri(info.uri, options)
        activity.resumePlayback("playMedia")
        activity.setControlsHidden(false)
    }
}
