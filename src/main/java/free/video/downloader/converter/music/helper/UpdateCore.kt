/*
 * Holds update settings whose defaults cover versions 0 through Long.MAX_VALUE; @Keep stops code
 * shrinking from removing or renaming it.
 */
package free.video.downloader.converter.music.helper

import androidx.annotation.Keep

@Keep
data class UpdateCore(
    val minVersion: Long = 0,
    val maxVersion: Long = Long.MAX_VALUE,
    val updateType: Int = -1,
    val updatePriority: Int = 0,
    val stalenessDays: Int = -1
)
