/*
 * Builds a VideoTaskInfo from a NovaTask and opens VidmaVideoActivity with it. Dimensions come
 * from the task when both are positive; otherwise they are read from mediaUri on the IO dispatcher
 * through the nested VideoDimensionLambda, so run must be called from a coroutine. The activity is
 * started after that read returns, on the caller's context.
 */
package free.video.downloader.converter.music.player

import android.content.Context
import android.net.Uri
import app.media.VideoDimensions
import media.VideoTaskInfo
import com.synerix.android.downloader.db.task.NovaTask
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class IntentToPlayerLambda(
    private val task: NovaTask,
    private val context: Context,
    private val label: String,
    private val mediaUri: String
) {
    suspend fun run() {
        // Both sides must be positive: width 1920 with height 0 fails the check, so dimensions are
        // read from the media instead.
        val size = if (task.width > 0 && task.height > 0) {
            Pair(task.width, task.height)
        } else {
            withContext(
                Dispatchers.IO
            ) { VideoDimensionLambda(context, mediaUri).run() }
        }
        val info = VideoTaskInfo().apply {
            displayName = task.displayName
            isOnline = false
            videoPath = task.localUri
            videoUri = Uri.parse(task.localUri)

            fromChannel = task.fromChannel
            val uri = task.audioUri
            // Audio fields are set only for a non-blank audioUri; an exception while setting them
            // is swallowed, so the info is still built.
            if (uri.isNullOrBlank().not()) {
                kotlin.runCatching {
                    audioPath = task.audioUri
                    audioUri = Uri.parse(task.audioUri)
                }
            }
            // The task duration is scaled by 1000 into milliseconds, e.g. 12 becomes 12000; toInt
            // drops any fraction.
            durationMs = (task.duration * 1000).toInt()
            width = size.first
            height = size.second
            fromUrl = task.fromUrl
            sourceUrl = task.sourceUrl

            avatarUrl = task.socialMediaAvatarUrl
            profileUrl = task.socialMediaProfileUrl
        }
        context.startActivity(
            VidmaVideoActivity.buildIntent(
                context,
                info,
                label,
                task.taskId,
                task.fromChannel
            )
        )
    }

    class VideoDimensionLambda(
        private val context: Context,
        private val mediaUri: String
    ) {
        /**
         * Returns width as first and height as second, matching how run unpacks the pair.
         */
        suspend fun run(): Pair<Int, Int> =
            VideoDimensions.read(context, mediaUri)
    }
}
