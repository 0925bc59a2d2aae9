/*
 * On prepare, stores the controller in the activity, hides loading, refreshes progress unless
 * message 1001 is already queued, saves progress through the view model and posts a
 * DeferredActionRunnable when autoRotate is set. It clears hasError, logs the success event once
 * per activity via isPreparedEvent, and cancels the watcher jobs ActivityErrorListener starts, so
 * a resumed playback is not retried again. A null controller is ignored.
 */
package free.video.downloader.converter.music.player

import android.os.Bundle
import androidx.lifecycle.viewModelScope
import app.base.EventAgent
import app.base.UrlUtils
import app.callbacks.DeferredActionRunnable
import logging.AppLogger
import kotlinx.coroutines.launch

class PreparedListener(private val activity: VidmaVideoActivity) : PlayerController.OnPreparedListener {

    override fun onPrepared(player: PlayerController?) {
        AppLogger.run {
            tag("Player::")
            debug { "Player onPrepared" }
        }
        player?.let {
            activity.run {
                this.player = it
                hideLoading()
                if (!mainHandler.hasMessages(1001)) {
                    updateProgress(false)
                }
                val playRecordVM = playerViewModel
                val playerView = binding.videoView
                // Duration is read before launching, so the coroutine saves with this value.
                val duration = playerView.duration
                playRecordVM.viewModelScope.launch {
                    playRecordVM.saveProgress(playerView, duration)
                }
                if (autoRotate) {
                    binding.videoView.post(DeferredActionRunnable(0, activity, it))
                }
                hasError = false
                if (!isPreparedEvent) {
                    EventAgent.logEvent(Bundle().apply {
                        putString("type", UrlUtils.toEventValue(playInfo?.fromUrl))
                    }, "a1_11_player_succ")
                    isPreparedEvent = true
                }
                safeWatchVideoError?.cancel(null)
                debugWatcherJob?.cancel(null)
            }
        }
    }
}
