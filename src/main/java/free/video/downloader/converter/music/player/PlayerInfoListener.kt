/*
 * Logs each info callback and returns false, so no info event is consumed here.
 */
package free.video.downloader.converter.music.player

import logging.AppLogger

class PlayerInfoListener : PlayerController.InfoListener {

    override fun onInfo(player: PlayerController?): Boolean {
        AppLogger.run {
            tag("Player::")
            debug { "Player onInfo" }
        }
        return false
    }
}
