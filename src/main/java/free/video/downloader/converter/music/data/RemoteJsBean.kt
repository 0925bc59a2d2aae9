/*
 * Holds a response status, message and optional JsInfoBean payload.
 */
package free.video.downloader.converter.music.data

data class RemoteJsBean(
    val status: String,
    val message: String,
    val data: JsInfoBean?
)
