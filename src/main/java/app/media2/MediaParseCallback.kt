/*
 * Retrofit callback for a media link probe. It decides how to continue from the outcome. On a
 * network failure, URLs matching the blocked pattern are handed off as M3U8 and .mpd URLs as DASH;
 * anything else fails. Successful responses go to MediaParser.handleMediaResponse. A 416 with a
 * video or audio content type becomes a direct DownloadItem result. A 403 is retried once through
 * the shared OkHttp client, with RetryMediaCallback taking over.
 */
package app.media2

import download.DownloadItem
import logging.AppLogger
import app.base.logUrl
import app.common.MediaFileNamer
import free.video.downloader.converter.music.util.MediaNameType
import java.util.regex.Pattern
import okhttp3.Headers.Companion.toHeaders
import okhttp3.Request
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import android.os.Bundle
import app.base.EventAgent
import app.http.HttpClientHolder

class MediaParseCallback (
    private val callback: MediaCallback,
    private val url: String,
    private val taskId: String,
    private val headers: HashMap<String, String>,
) : Callback<Void> {

    override fun onFailure(call: Call<Void>, t: Throwable) {
        val blockPattern = MediaParser.getBlockedUrlPattern()
        // The pattern is compiled on each failure and matched case-insensitively anywhere in the
        // URL. A null pattern never matches.
        val blockUrl = blockPattern != null && Pattern.compile(blockPattern, Pattern.CASE_INSENSITIVE).matcher(url).find()
        if (blockUrl) {
            callback.onStart()
            // Both hand-off branches call onStart before start and pass an empty downloadKey.
            callback.start(true, DownloadSource.M3U8, downloadUrl = url, headers = headers, downloadKey = "")
        } else if (url.endsWith(".mpd")) {
            callback.onStart()
            callback.start(true, DownloadSource.DASH, downloadUrl = url, headers = headers, downloadKey = "")
        } else {
            logUrl(taskId)
            callback.onFailed()
        }

        AppLogger.forest.log { "MediaLinkInfoError,error_msg: " + t.message + ", Link is " + url }
    }

    override fun onResponse(call: Call<Void>, response: Response<Void>) {
        val logger = AppLogger.forest
        val resp = response.raw()
        val isHttpSuccess = resp.isSuccessful
        logger.log(MediaResponseLogMessage(isHttpSuccess, url))
        if (isHttpSuccess) {
            MediaParser.handleMediaResponse(url, taskId, callback, response, headers)
            return
        }
        val responseHeader = resp.headers
        val contentType = responseHeader["Content-Type"]
        // A missing length becomes "0", and a non-numeric one becomes 0L when it is parsed into
        // startTime below.
        val contentLength = responseHeader["content-length"] ?: "0"
        val isVideoType = MediaParser.isVideoType(contentType)
        val isAudioType = MediaParser.isAudioType(contentType)
        val itemType = if (isVideoType) 1 else if (isAudioType) 3 else 2
        val httpCode = resp.code
        if (httpCode == 416 && (isVideoType || isAudioType)) {
            callback.onStart()

            val item = DownloadItem(url)
            item.mimeType = contentType.orEmpty()
            item.fileName = MediaFileNamer.buildFileName(
                mediaType = if (MediaParser.isVideoType(contentType)) MediaNameType.VIDEO else MediaNameType.AUDIO
            )
            item.urlList.add(item.url)
            item.createTime = System.currentTimeMillis()
            item.fileType = itemType
            item.fromUrl = taskId
            item.startTime = contentLength.toLongOrNull() ?: 0L
            // This mutates the caller's headers map, so Range is also gone for anyone else holding
            // it.
            headers.remove("Range")
            item.headers = headers
            callback.onResult(false, DownloadSource.OTHERS, item, url, headers, contentType ?: "")
        } else if (httpCode == 403) {
            logger.log { "WebCommonAssist:: retryGetMediaLinkInfo" }
            val request = Request.Builder()
                .url(url)
                .headers(headers.toHeaders())
                .build()
            EventAgent.sendEvent("tech_common_parse_retry_get_media_start", Bundle())
            HttpClientHolder.lazyClient.value.newCall(request).enqueue(RetryMediaCallback(callback, taskId, url, headers))
        } else {
            logUrl(taskId)
            callback.onFailed()
        }

        // Runs for every non-success branch. Successful responses return before reaching it.
        logger.log { "MediaLinkInfoFail code: " + response.code() }
    }
}
