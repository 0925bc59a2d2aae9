/*
 * Carries the metadata of one parsed web video and converts it into a DownloadItem. Defaults mark
 * unknown values: a duration and size of -1, and a width and height of zero.
 */
package com.synerix.android.downloader.bean

import download.DownloadItem

//网页解析返回的数据格式
data class WebVideoParseInfo(
    // 原视频url
    var sourceUrl: String? = "",
    // 视频名字
    var name: String? = "",
    // 时长
    var duration: Float = -1.0f,
    // 视频宽度
    var width: Int = 0,
    // 视频高度
    var height: Int = 0,
    // 缩略图
    var thumbnailUrl: String? = null,
    // 原视频URL
    var fromUrl: String? = null,
    // 质量
    var quality: String? = null,
    // 大小
    var totalSize: Long = -1,
    // 下载地址
    var mediaUrlList: MutableList<String> = mutableListOf(),
    // 标记资源是否来自支持维护的网站
    var isAdaptationWebsite: Boolean = true,
    //http header
    var headerReferer: String? = null,
    var headerUserAgent: String? = null,
    // 页面脚本给出的视频 id (facebook)
    var videoId: String? = null
) {
    /**
     * Builds the DownloadItem from the first media URL, so an empty mediaUrlList throws
     * IndexOutOfBoundsException here.
     */
    fun clone2ParseInfo(unusedBool1:Boolean = false ,
                        mediaType: Int = 1,
                        unusedStr1: String? = null,
                        unusedStr2: String? = null,
    ) = DownloadItem(mediaUrlList[0]).apply {
        // A null name is replaced by an empty string.
        name = this@WebVideoParseInfo.name ?: ""
        // The Float duration widens to Double, so the unknown marker -1 carries over as -1.0.
        duration = this@WebVideoParseInfo.duration.toDouble()
        width = this@WebVideoParseInfo.width
        height = this@WebVideoParseInfo.height
        thumbnailUrl = this@WebVideoParseInfo.thumbnailUrl
        fromUrl = this@WebVideoParseInfo.fromUrl
        quality = this@WebVideoParseInfo.quality
        totalSize = this@WebVideoParseInfo.totalSize
        // The list is shared, not copied.
        mediaUrlList = this@WebVideoParseInfo.mediaUrlList
        headerReferer = this@WebVideoParseInfo.headerReferer
        headerUserAgent = this@WebVideoParseInfo.headerUserAgent
        // downloadType takes mediaType, which is 1 when the caller passes none.
        downloadType = mediaType
    }
}
