/*
 * Holds a nullable album, artist names, audio, untyped error, name, type and verification URL.
 */
package free.video.downloader.converter.music.data

import androidx.annotation.Keep

@Keep
data class SpotifyBean(
    val album: SpotifyAlbum?,
    val artists: List<String>?,
    val audio: SpotifyAudio?,
    val error: Any?,
    val name: String?,
    val type: String?,
    val verifyUrl: String?
)
