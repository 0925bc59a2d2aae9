package com.synerix.android.downloader.dynamic

import android.content.Context
import android.net.Uri

/** The FFmpeg feature: joins a video and its separate audio track, and reads a local file's duration. */
interface FFmpegFeature {
    /** Saves video and audio joined at [uri] (the video alone where the join fails); null on failure. */
    fun merge(context: Context, videoPath: String?, audioPath: String?, uri: Uri): Uri?

    /** The duration in milliseconds. */
    fun getLocalMediaDuration(path: String?): Long
}
