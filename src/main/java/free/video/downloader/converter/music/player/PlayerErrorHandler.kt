/*
 * Handles raw controller errors for VideoPlayerView. It resets the view's state fields, then
 * either forwards the error (preferring a stored pending code) to the view's own errorListener,
 * or, if no player exists yet, stores what and extra as pending and posts a MultiTaskRunnable to
 * report them later. When the forwarded listener declines, a view that has played reschedules its
 * progress runnable and flags a pending seek, while one that never played shows a non-cancellable
 * dialog if attached to a window. Every path returns true.
 */
package free.video.downloader.converter.music.player

import android.app.AlertDialog
import app.callbacks.DialogCancelListener
import app.callbacks.MultiTaskRunnable
import app.callbacks.PlayerErrorMessages
import logging.AppLogger

class PlayerErrorHandler(private val player: VideoPlayerView) : PlayerController.ErrorListener {

    override fun onError(controller: PlayerController?, what: Int, extra: Int): Boolean {
        AppLogger.run {
            tag("Player::")
            error { "Player errorHandler: what=$what extra=$extra" }
        }
        val positionHandler = player.progressRunnable
        player.playerState = -1
        player.targetState = -1
        player.resumeOnPrepare = true

        if (player.player != null) {
            // A pending code stored by an earlier call without a player takes precedence over the
            // one just received.
            val w = player.pendingErrorWhat ?: what
            val h = player.pendingErrorExtra ?: extra
            val handled = player.errorListener?.onError(player.player, w, h) ?: false

            if (!handled) {
                if (player.hasPlaySuccess) {
                    // Removing before posting keeps a single progress callback queued, run 500 ms
                    // later.
                    player.removeCallbacks(positionHandler)
                    player.postDelayed(positionHandler, 500)
                    player.seekPending = true
                    return true
                } else {
                    // windowToken is null while the view is detached, and then no dialog is shown.
                    if (player.windowToken != null) {
                        val errorCode = player.pendingErrorWhat ?: what
                        // Code 200 gets fixed text; every other code is mapped through
                        // PlayerErrorMessages.
                        val message = if (errorCode == 200) {
                            "invalid progressive playback"
                        } else {
                            PlayerErrorMessages.errorMessage(errorCode)
                        }
                        // Any exception from building or showing the dialog is printed and
                        // otherwise ignored.
                        try {
                            AlertDialog.Builder(player.context)
                                .setMessage(message)
                                .setPositiveButton("error", DialogCancelListener(player))
                                .setCancelable(false)
                                .show()
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                    return true
                }
            }
            return true
        }

        // No player yet: keep the error and report it once the player exists
        player.pendingErrorWhat = what
        player.pendingErrorExtra = extra
        player.post(MultiTaskRunnable(0, player, controller))
        return true
    }
}
