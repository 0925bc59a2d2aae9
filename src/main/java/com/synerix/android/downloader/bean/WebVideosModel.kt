/*
 * Holds one web page's video parse result: its status and origin, optional request headers such as
 * cookies, user agent and referer, an HLS flag, and the parsed entries.
 */
package com.synerix.android.downloader.bean

/**
 * Only the last four properties are var and can be reassigned after construction; dataList, host
 * and dontUsedNativeTitle are nullable but have no default, so callers must pass them explicitly.
 */
data class WebVideosModel(
    val status: String,
    val fromType: String,
    val cookies: String? = null,
    val mediaUrlIsHls: Boolean? = null,
    val userAgent: String? = null,
    val referer: String? = null,
    val parseType: String,
    val fromUrl: String,
    val jsName: String? = null,
    val webNativeParseData: WebJsonDataModel? = null,
    var dataList: MutableList<WebVideoParseInfo>?,
    /**
     * 目标网站host
     */
    var host: String?,
    var dontUsedNativeTitle: Boolean?,
    var dataSource: String
)
