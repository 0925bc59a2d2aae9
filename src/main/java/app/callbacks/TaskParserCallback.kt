/*
 * Mode 0 follows download updates for the video being played: once the task has a local URI,
 * playback moves to that file at the current position; before that, the seek bar's secondary
 * progress tracks the merge progress. Any other mode reads the argument as a link-parser state and
 * reports it to a callback that takes a success flag and a value.
 */
package app.callbacks

import logging.AppLogger
import media.VideoTaskInfo
import com.synerix.android.downloader.db.task.NovaTask
import free.video.downloader.converter.music.linkparse.server.bean.ParserState
import free.video.downloader.converter.music.linkparse.server.bean.ParserStateBean
import free.video.downloader.converter.music.player.VidmaVideoActivity
import app.download.flow.ParseStateCoroutine
import kotlin.math.roundToInt
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.Dispatchers

class TaskParserCallback(
    private val mode: Int,
    private val payload: Any?,
    private val extra: Any?
) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        when (mode) {
            0 -> {
                val videoTask = payload as VideoTaskInfo
                val activity = extra as VidmaVideoActivity
                val task = p1 as NovaTask
                // Updates for any other task are ignored.
                if (videoTask.taskId != task.taskId) return
                if (task.localUri != null) {
                    if (activity.isFinishing) return
                    activity.binding.seekBar.secondaryProgress = activity.binding.videoView.duration
                    val currentPos = activity.player?.currentPosition ?: 0L
                    // This is set before the new path so the local file starts where streaming
                    // was; it is 0 when there is no player.
                    activity.binding.videoView.options.startPosition = currentPos
                    activity.binding.videoView.setVideoPath(task.localUri)
                    activity.binding.videoView.setAudioUri(null)
                    activity.binding.videoView.isDownloading = false
                    activity.isDownloading = false
                    activity.hlsPlaylist = null
                    val job = activity.seekJob
                    if (job != null) job.cancel(null)
                    val job2 = activity.guideJob
                    if (job2 != null) job2.cancel(null)
                } else {
                    // mergeProgress is scaled by 1/100: 40 gives 0.4, and a duration of 90000 then
                    // yields a secondary progress of 36000.
                    val progress = task.mergeProgress / 100.0f
                    AppLogger.log(ProgressLogSupplier(progress))
                    val duration = activity.binding.videoView.duration
                    activity.binding.seekBar.secondaryProgress = (duration * progress).roundToInt()
                }
                return
            }
        }
        val callback = payload as Function2<Boolean, Any?, Unit>
        val url = extra as String
        val result = p1 as ParserStateBean
        // On success, parsing continues on the IO dispatcher in ParseStateCoroutine, which
        // receives the callback; on failure the callback gets false and null; other states return
        // without calling it.
        when (result.parsingState) {
            ParserState.SUCCESS -> {
                GlobalScope.launch(Dispatchers.IO, block = ParseStateCoroutine(result, url, callback, null))
            }
            ParserState.FAIL -> {
                callback.invoke(false, null)
            }
            else -> return
        }
    }
}
