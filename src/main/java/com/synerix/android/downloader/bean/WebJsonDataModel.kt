/*
 * Plain holder of two strings and an optional list of string-keyed placeholder maps.
 */
package com.synerix.android.downloader.bean

data class WebJsonDataModel(
    val urlRegStr: String,
    // 处理数据对应的正则表达式
    val dealResultStr: String,
    val placeHolderArray: List<Map<String,String>>?
)
