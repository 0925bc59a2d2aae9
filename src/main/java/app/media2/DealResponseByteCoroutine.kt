/*
 * Classifies a fetched media response and either hands a DownloadItem to the callback or reports
 * failure. Successful text/plain bodies from qualifying URLs go to MediaParser's text handling.
 * Other successful bodies are sniffed: the first bytes are hex-encoded and matched against
 * MimeSignTable signatures. A 416 response with a video or audio mime type still yields an item
 * built from that mime type. Every path that leaves item null ends in callback.onFailed.
 */
package app.media2

import download.DownloadItem
import logging.AppLogger
import app.base.isTextResponseUrl
import app.base.logUrl
import app.common.MediaFileNamer
import extractors.UrlLoadingLogMessage
import kotlinx.coroutines.CoroutineScope
import free.video.downloader.converter.music.data.FileMimeTypeBean
import free.video.downloader.converter.music.util.MediaNameType
import network.perf.ErrorHandler
import okhttp3.ResponseBody
import retrofit2.Response

class DealResponseByteCoroutine (
    private val response: Response<ResponseBody>,
    private val url: String,
    private val taskId: String,
    private val headers: HashMap<String, String>,
    private val callback: MediaCallback,
    private val startTime: Long,
    private val mimeType: String?,
) : suspend (CoroutineScope) -> Unit {

    /**
     * Delegates to run, which never suspends itself, so the scope is unused.
     */
    override suspend fun invoke(scope: CoroutineScope) = run()

    fun run() {
        var item: DownloadItem? = null
        val resp = response.raw()
        val httpCode = resp.code
        val contentType = resp.headers["Content-Type"]
        val httpResponse = response.body()
        val httpSuccessCheck = resp.isSuccessful
        if (httpSuccessCheck) {
            // If the text body is null or fails to read, control falls through to byte sniffing
            // instead of returning.
            if (contentType != null && contentType.startsWith("text/plain") && isTextResponseUrl(url)) {
                val text = if (httpResponse != null) {
                    try {
                        httpResponse.string()
                    } catch (e: Exception) {
                        e.printStackTrace()
                        null
                    }
                } else {
                    null
                }
                if (text != null) {
                    MediaParser.handleTextResponse(startTime, callback, taskId, text, mimeType, headers)
                    return
                }
            }
        }
        val isVideoType = MediaParser.isVideoType(mimeType)
        val isAudioType = MediaParser.isAudioType(mimeType)
        // The type code is 1 for video, 3 for audio and 2 otherwise. Only the 416 branch stores it
        // on the item.
        val itemType = if (isVideoType) 1 else if (isAudioType) 3 else 2
        if (httpSuccessCheck) {
            val byteArray = if (httpResponse != null) {
                try {
                    httpResponse.bytes()
                } catch (e: Exception) {
                    MediaParser.reportParseFailure(taskId, url, mimeType, "ResponseBodyByteError: ${e.message}")
                    null
                }
            } else {
                null
            }
            byteArray?.let {
                val byteLength = byteArray.size
                val kcf = AppLogger.forest
                kcf.log(ByteLengthLogMessage(byteLength, 1))
                val numIsTooLarge = byteLength > 128
                // The range 0..128 is inclusive, so a body longer than 128 bytes is sampled as its
                // first 129 bytes.
                val slice = if (numIsTooLarge) it.sliceArray(0..128) else it
                kcf.log { "ByteTransformUtil, byteArray.length after: " + slice.size }
                val hexContent = slice.joinToString("", transform = HexByteFormatter())
                kcf.log(UrlLoadingLogMessage(hexContent, 2))
                kcf.log(MimeLogMessage(mimeType, 2))
                val hexLength = hexContent.length
                // Each sign is an "offset,hex" pair. For example, "2,ABCD" gives offset 4 and
                // signLength 8, and is compared case-insensitively against hex characters 4 to 7.
                // The first match in map iteration order wins. A null table gives null.
                val localMime = MimeSignTable.signs?.run {
                    for ((key, value) in this) {
                        val stringA = value.getSigns()
                        for (sign in stringA) {
                            val list = sign.split(",")
                            val offset = list[0].toInt() * 2   // 数据位数偏移
                            val signMime = list[1]  // 数据
                            val signLength = offset + signMime.length
                            // Signatures reaching past the sampled hex are skipped rather than
                            // letting substring throw.
                            if (hexLength >= signLength) {
                                val markChar = hexContent.substring(offset, signLength)
                                if (markChar.equals(signMime, ignoreCase = true)) {
                                    return@run FileMimeTypeBean(key, value.getMime())
                                }
                            }
                        }
                    }
                    null
                }

                if (localMime != null) {
                    // Uses the URL of the final request on the raw response, which may differ from
                    // url after redirects.
                    val matchedItem = DownloadItem(resp.request.url.toString())
                    matchedItem.mimeType = localMime.getMimeType()
                    matchedItem.fileName = MediaFileNamer.buildFileName(extension = localMime.getSuffix())
                    matchedItem.urlList.add(matchedItem.url)
                    matchedItem.createTime = System.currentTimeMillis()
                    matchedItem.fromUrl = taskId
                    matchedItem.startTime = startTime
                    matchedItem.headers = headers
                    matchedItem.dataSource = ErrorHandler.createHeaders("common==", logUrl(taskId))
                    item = matchedItem
                } else {
                    item = null
                    // Logs the sampled hex so unmatched signatures can be inspected.
                    MediaParser.reportParseFailure(taskId, url, mimeType, "NotMatchLocalJson: ${hexContent}")
                }
            }
        } else if (httpCode == 416 && (isVideoType || isAudioType)) {
            val rangeItem = DownloadItem(url)
            rangeItem.mimeType = mimeType.orEmpty()
            rangeItem.fileName = MediaFileNamer.buildFileName(
                mediaType = if (MediaParser.isVideoType(mimeType)) MediaNameType.VIDEO else MediaNameType.AUDIO
            )
            rangeItem.urlList.add(rangeItem.url)
            rangeItem.createTime = System.currentTimeMillis()
            rangeItem.fileType = itemType
            rangeItem.fromUrl = taskId
            rangeItem.startTime = startTime
            rangeItem.headers = headers
            rangeItem.dataSource = ErrorHandler.createHeaders("common==", logUrl(taskId))
            item = rangeItem
        } else {
            MediaParser.reportParseFailure(taskId, url, mimeType, "UnknownHttpCode: $httpCode")
            item = null
        }
        val callbackItem = item
        // A successful response with a null or unreadable body also ends up here with item null.
        if (callbackItem != null) {
            callback.start(false, DownloadSource.OTHERS, callbackItem, downloadKey = callbackItem.sortKey.toString())
        } else {
            logUrl(taskId)
            callback.onFailed()
        }
    }
}
