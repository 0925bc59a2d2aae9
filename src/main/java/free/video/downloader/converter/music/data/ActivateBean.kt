/*
 * Holds a user_id and token pair as two read-only strings.
 */
package free.video.downloader.converter.music.data

class ActivateBean(
    val user_id: String,
    val token: String,
)
