/*
 * Receives every task change and ignores anything that is not a NovaTask or not the played task.
 * Until the merge is complete with a local uri, it updates the cached part of the seek bar; after
 * that it moves the player onto the local file and stops the activity's seek and guide jobs.
 */
package app.callbacks

import com.synerix.android.downloader.db.task.NovaTask
import free.video.downloader.converter.music.player.VidmaVideoActivity
import media.VideoTaskInfo
import media.info.db.MergeStatus
import kotlin.math.roundToInt

/**
 * Follows the download that the player plays while caching: its progress shows as the seek bar's
 * secondary progress, and once the file is published playback moves to it at the current position.
 */
class CachingTaskChangedHandler(
    private val kind: Int,
    private val info: VideoTaskInfo,
    private val activity: VidmaVideoActivity
) : (Any?) -> Unit {
    override fun invoke(changed: Any?) {
        val task = changed as? NovaTask ?: return
        if (info.taskId != task.taskId) return
        val videoView = activity.binding.videoView
        // Until then secondaryProgress follows mergeProgress: a 200000 ms video at 40 shows 80000.
        val localUri = task.localUri
        // The finished file moves to its public place before the task is all complete.
        if (localUri == null || task.mergeStatus != MergeStatus.ALL_COMPLETE) {
            // mergeProgress is a percentage of the duration.
            activity.binding.seekBar.secondaryProgress = (videoView.duration * task.mergeProgress / 100.0f).roundToInt()
            return
        }
        // A closing screen gets no source switch.
        if (activity.isFinishing) return
        activity.binding.seekBar.secondaryProgress = videoView.duration
        // The new source starts at the current position, so playback goes on where it was; with no
        // player it starts at 0.
        videoView.options.startPosition = activity.player?.currentPosition ?: 0L
        videoView.setVideoPath(localUri)
        videoView.setAudioUri(null)
        videoView.isDownloading = false
        activity.isDownloading = false
        activity.hlsPlaylist = null
        activity.seekJob?.cancel(null)
        activity.guideJob?.cancel(null)
    }
}
