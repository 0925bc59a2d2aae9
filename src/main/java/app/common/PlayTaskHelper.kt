/*
 * Turns a NovaTask, finished or still downloading, into the VideoTaskInfo the player loads, and
 * launches VidmaVideoActivity with it. createPlayInfo is the single gate, and startPlayer does
 * nothing when it returns null.
 */
package app.common

import android.content.Context
import android.net.Uri
import com.synerix.android.downloader.NovaDownloader
import com.synerix.android.downloader.db.task.NovaTask
import free.video.downloader.converter.music.player.VidmaVideoActivity
import media.VideoTaskInfo
import logging.AppLogger
import java.io.File

object PlayTaskHelper {
    /**
     * Converts a NovaTask into a data object [VideoTaskInfo] that the player can use to load.
     */
    fun createPlayInfo(task: NovaTask): VideoTaskInfo? {
        // Null is returned, checked in this order, when the task cannot play, has no downloading
        // path, or is an m3u8 task whose local file is absent or zero-length.
        if (!task.canPlay()) {
            AppLogger.info { "task can't play: ${task.taskId}" }
            return null
        }
        val videoPath = NovaDownloader.getDownloadingPath(task) ?: return null
        // Empty when there is no separate audio task or its path is null, and in that case
        // audioUri is left unset.
        val audioPath =
            task.audioTask?.let { NovaDownloader.getDownloadingPath(it) }.orEmpty()
        if (task.isM3u8) {
            val file = File(videoPath)
            if (!file.exists() || file.length() <= 0) {
                AppLogger.w { "m3u8 file is missing or empty: $videoPath" }
                return null
            }
        }
        AppLogger.debug { "play path: $videoPath" }

        return VideoTaskInfo().also {
            it.title = task.displayName
            it.isRemote = false
            it.uri = Uri.parse(videoPath)
            if (audioPath.isNotEmpty()) {
                it.audioUri = Uri.parse(audioPath)
            }
            it.filePath = videoPath
            it.fromUrl = task.fromUrl
            it.sourceUrl = task.sourceUrl
            it.isCacheable = true
            // Marked as downloading while the task is incomplete. audioTaskId falls back to -1
            // when there is no audio task.
            it.isDownloading = !task.isComplete
            it.taskId = task.taskId
            it.audioTaskId = task.audioTask?.taskId ?: -1L
            it.source = "play_caching"
            it.profileUrl = task.socialMediaProfileUrl
            it.avatarUrl = task.socialMediaAvatarUrl
        }
    }

    fun startPlayer(context: Context, task: NovaTask, homeFrom: String?) {
        // Returns without launching anything when no play info can be built.
        val playInfo = createPlayInfo(task) ?: return
        context.startActivity(
            VidmaVideoActivity.Launcher.buildIntent(
                context,
                playInfo,
                homeFrom,
                task.taskId,
                task.fromChannel,
            )
        )
    }
}
