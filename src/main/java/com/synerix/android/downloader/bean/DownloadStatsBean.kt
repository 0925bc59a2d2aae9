package com.synerix.android.downloader.bean

/** Where a download was started from, carried into the task and its events. */
data class DownloadStatsBean(
    val linkType: String?,
    val fromChannel: String?,
    val isDirected: Boolean = false,
    val isFromClick: Boolean = false,
    val mode: String? = null,
    val linkChannel: String? = null,
    val isRetry: Boolean = false
)
