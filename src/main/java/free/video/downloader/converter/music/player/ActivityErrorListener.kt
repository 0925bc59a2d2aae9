/*
 * Reacts to player errors for the video activity in one of two ways. While the activity is still
 * downloading and the error code is in a fixed retry set, it shows loading, cancels the activity's
 * watcher jobs and launches resumeCachedTask on the main thread, unless the matching
 * NovaDownloader task is already stopped or failed. Otherwise it sets hasError and either logs
 * failure events (playback never succeeded) or shows loading and logs a one-time partial-exception
 * event. The return value tells the PlayerController whether the error was consumed: true on the
 * retry path, false on the other.
 */
package free.video.downloader.converter.music.player

import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import app.base.EventAgent
import app.base.UrlUtils
import logging.AppLogger
import media.info.db.MergeStatus
import com.synerix.android.downloader.NovaDownloader
import free.video.downloader.converter.music.player.gesture.GestureControlVideoView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ActivityErrorListener(private val activity: VidmaVideoActivity, private val videoView: GestureControlVideoView) : PlayerController.ErrorListener {

    override fun onError(player: PlayerController?, what: Int, extra: Int): Boolean {
        AppLogger.run {
            tag("Player::")
            error { "Player: errorListener, what: $what, extra: $extra" }
        }
        // Error codes that are retried while the video is still downloading
        if (activity.isDownloading && listOf(1003, 2000, 2005, 2008, 3001, 3002, 3003, 3004, 4001).contains(what)) {
            activity.apply {
                AppLogger.debug { "Player is error and begin to listen change for retry" }
                EventAgent.logEventWith("play_caching_buffering") {
                    it.putString("site", UrlUtils.toEventValue(playInfo?.fromUrl))
                }
                // Both jobs are cancelled before a new one is launched, so an earlier resume job
                // does not keep running alongside the one started below.
                debugWatcherJob?.cancel(null)
                safeWatchVideoError?.cancel(null)
                showLoading()
                playInfo?.let { info ->
                    val novaTask = NovaDownloader.allTaskList.find { it.taskId == info.taskId }
                    novaTask?.let { task ->
                        if (task.status == MergeStatus.STATE_STOP.ordinal || task.status == MergeStatus.STATE_FAIL.ordinal) {
                            AppLogger.info {
                                "Player with task(id:${playInfo?.taskId}) is stop, failure retry maybe user cancel... "
                            }
                            hasError = true
                            hideLoading()
                            return true
                        }
                    }
                }
                // The job reference is kept so PreparedListener can cancel it once playback is
                // prepared.
                safeWatchVideoError = lifecycleScope.launch(Dispatchers.Main) { resumeCachedTask() }
            }
            return true
        }
        activity.apply {
            hasError = true
            if (!binding.videoView.hasPlaySuccess) {
                setPlayIcon(false)
                hideLoading()
                // The event name follows the view's own isDownloading flag, not the activity's.
                val eventPrefix = if (videoView.isDownloading) {
                    "play_caching_fail"
                } else {
                    "a1_11_player_fail"
                }
                EventAgent.logEvent(Bundle().apply {
                    putString("type", "what:$what")
                    putString("mode", "extra:$extra")
                    putString("site", UrlUtils.toEventValue(playInfo?.fromUrl))
                    putString("from", playInfo?.fromChannel ?: "")
                    // isLink is "true" only when audioPath is non-null and non-empty.
                    putString("isLink", if (playInfo?.audioPath?.isNotEmpty() == true) "true" else "false")
                }, eventPrefix)
                if (UrlUtils.isFacebookUrl(playInfo?.fromUrl)) {
                    EventAgent.logEvent(Bundle().apply {
                        putString("site", playInfo?.fromUrl)
                        putString("from", playInfo?.fromChannel ?: "")
                    }, "facebook_video_error")
                }
            } else {
                showLoading()
                // The partial-exception event is sent at most once per activity, guarded by
                // isPlayErrorHappenAlreadyUpload; false is returned either way.
                if (!isPlayErrorHappenAlreadyUpload) {
                    EventAgent.logSimpleEvent("a1_11_player_partially_exception")
                    isPlayErrorHappenAlreadyUpload = true
                    return false
                }
            }
        }
        return false
    }
}
