/*
 * Holds a parsed HLS playlist and/or the exception from getting it; both default to null.
 */
package com.arialyy.aria.m3u8.model

import androidx.annotation.Keep
import com.arialyy.aria.exception.AriaException
import hls.HlsPlaylist

@Keep
data class HlsListModel(
    val playlist: HlsPlaylist? = null, val exception: AriaException? = null
)
