package free.video.downloader.converter.music.helper

import androidx.annotation.Keep

/** The update rules of remote config key update_info: one UpdateCore per version range. */
@Keep
data class UpdateBean(val updateCoreList: List<UpdateCore>? = null)
