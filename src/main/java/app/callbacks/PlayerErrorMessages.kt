/*
 * Two codes get their own wording and every other code gets the general message; each text ends
 * with the raw code in parentheses.
 */
package app.callbacks

import androidx.media3.common.PlaybackException

/** The message the player's error dialog shows for a player error code. */
object PlayerErrorMessages {
    @JvmStatic
    fun errorMessage(code: Int): String = when (code) {
        PlaybackException.ERROR_CODE_IO_FILE_NOT_FOUND -> "The video file was not found ($code)"
        PlaybackException.ERROR_CODE_PARSING_CONTAINER_MALFORMED -> "The video file can't be read ($code)"
        else -> "The video can't be played ($code)"
    }
}
