/*
 * Holds an album's cover, name and release date, all nullable.
 */
package free.video.downloader.converter.music.data

import androidx.annotation.Keep

@Keep
data class SpotifyAlbum(
    val cover: String?,
    val name: String?,
    val releaseDate: String?,
)
