/*
 * Reloads the local video file into the video view after a short wait, keeping the current
 * playback position. A missing file falls back to resuming the cached task instead.
 */
package app.callbacks

import free.video.downloader.converter.music.player.VidmaVideoActivity
import kotlinx.coroutines.delay
import java.io.File

internal class RetryPlayingVideoContinuation(
    private val activity: VidmaVideoActivity
) {
    suspend fun run() {
        runCatching {
            val localUri = activity.mediaInfo?.uri ?: return
            // A null path throws here. runCatching catches the exception and prints its stack
            // trace.
            if (!File(localUri.path!!).exists()) {
                activity.resumeCachedTask()
                return
            } else {
                // The wait is 2000 ms when a downloadId is present, otherwise 500 ms.
                val delayMs = if (activity.mediaInfo?.downloadId != null) 2000L else 500L
                delay(delayMs)
            }
            if (!activity.isDownloading) return

            // The position is read before the new URI is set so playback restarts where it was, or
            // at 0 with no player.
            val resumePositionMs = activity.player?.getCurrentPosition() ?: 0L
            activity.binding.videoView.setStartTimeMs(resumePositionMs)
            activity.binding.videoView.setVideoURI(localUri)
        }.onFailure { it.printStackTrace() }
    }
}
