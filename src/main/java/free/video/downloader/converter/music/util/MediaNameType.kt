/*
 * Lists the three media kinds, video, audio and image, as enum constants.
 */
package free.video.downloader.converter.music.util

import androidx.annotation.Keep

@Keep
enum class MediaNameType {
    /** Video */
    VIDEO,

    /** Audio */
    AUDIO,

    /** Photo */
    IMAGE,
}
