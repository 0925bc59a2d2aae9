package free.video.downloader.converter.music.web.data

import com.synerix.android.downloader.bean.WebJsonDataModel
import com.synerix.android.downloader.bean.WebVideoParseInfo

/**
 * A page script's report (JSON through ADAPTATION_HOLDER.receiveJsParseResult): parseType is
 * "mp4", "img", "hls" or "json"; dataList the media found, audioList separate audio tracks,
 * alternativeList what to offer when an HLS parse finds nothing.
 */
data class WebMediaModel(
    val status: String? = null,
    val parseType: String = "",
    val fromUrl: String = "",
    val fromType: String? = null,
    val jsName: String? = null,
    val webNativeParseData: WebJsonDataModel? = null,
    val dataList: MutableList<WebVideoParseInfo>? = null,
    val audioList: MutableList<WebVideoParseInfo>? = null,
    val alternativeList: MutableList<WebVideoParseInfo>? = null,
    val showDialog: Boolean = false,
    var dataSource: String = "",
)
