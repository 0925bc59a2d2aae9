/*
 * Pairs an HTTP status with a total size; success needs a 2xx status and a positive size.
 */
package com.synerix.android.downloader.bean

data class VideoSizeRetryBean(
    val totalSize: Long,
    val responseCode: Int,
    val contentType: String?
) {

    fun is4XXError() = responseCode in 400..499

    fun isSuccessful() = responseCode in 200..299 && totalSize > 0L
}
