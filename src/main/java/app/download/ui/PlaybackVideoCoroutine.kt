/*
 * When run as a coroutine body, builds a VideoTaskInfo for a finished download and starts the
 * video player with it. The title and video URI come from the constructor. Size, duration, audio
 * track and social profile data come from the NovaTask, and source_url, from_url and from_channel
 * come from the result activity's intent.
 */
package app.download.ui

import android.net.Uri
import media.VideoTaskInfo
import com.synerix.android.downloader.db.task.NovaTask
import free.video.downloader.converter.music.downloading.DownloadResultActivity
import free.video.downloader.converter.music.player.VidmaVideoActivity
import kotlinx.coroutines.CoroutineScope

class PlaybackVideoCoroutine(
    private val task: NovaTask,
    private val title: String,
    private val videoUri: String,
    private val activity: DownloadResultActivity
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = run()

    fun run() {
        val currentTask = task
        val width = currentTask.width
        val height = currentTask.height

        val info = VideoTaskInfo().apply {
            this.title = this@PlaybackVideoCoroutine.title
            isLive = false
            uriString = this@PlaybackVideoCoroutine.videoUri
            uri = Uri.parse(uriString)

            val auri = currentTask.audioUri
            // An audio track is added only for a non-blank audioUri, and any exception inside the
            // block is discarded.
            if (!auri.isNullOrBlank()) {
                runCatching {
                    audioUriString = currentTask.audioUri
                    audioUri = Uri.parse(currentTask.audioUri)
                }
            }

            // The task duration is treated as seconds and truncated to an Int count of
            // milliseconds, so 12 gives 12000.
            durationMs = (currentTask.duration * 1_000).toInt()
            this.width = width
            this.height = height
            fromUrl = activity.intent?.getStringExtra("from_url")
        }

        val source = activity.intent?.getStringExtra("source_url")
        val channel =
            activity.intent?.getStringExtra("from_channel") ?: ""
        info.sourceUrl = source
        info.socialMediaProfileUrl = currentTask.socialMediaProfileUrl
        info.socialMediaAvatarUrl = currentTask.socialMediaAvatarUrl

        // Passes "DownloadResultActivity" as the caller name, together with the activity's task id
        // and channel.
        activity.startActivity(
            VidmaVideoActivity.Launcher.buildIntent(
                activity,
                info,
                "DownloadResultActivity",
                activity.taskId,
                channel
            )
        )
    }
}
