/*
 * Polls every 500 ms until the file at filePath grows past 200000 bytes, then seeks the video view
 * on the main thread. Polling ends early when downloading stops or the scope is cancelled.
 */
package app.callbacks

import free.video.downloader.converter.music.player.VidmaVideoActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.withContext
import java.io.File

private class SeekWhenDownloadedContinuation(
    private val activity: VidmaVideoActivity,
    private val filePath: String,
    private val seekPosition: Int,
) {
    suspend fun run(scope: CoroutineScope): Unit {
        while (scope.isActive) {
            if (!activity.isDownloading) break

            val file = File(filePath)
            // A 150000-byte file fails this check and waits another 500 ms round, while a
            // 200001-byte file triggers the seek.
            if (file.exists() && file.length() > 200000L) {
                withContext(Dispatchers.Main) {
                    activity.binding.videoView.seekTo(seekPosition, false)
                }
                break
            }

            delay(500L)
        }
    }
}
