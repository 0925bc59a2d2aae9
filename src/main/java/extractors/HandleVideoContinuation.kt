/*
 * Turns a video id into a paired video and audio download for a task. It fetches the adaptive
 * formats and picks one video and one audio stream. Only for a task not yet of adapter type does
 * it switch to adapter parsing, restart the current cache, store the video item carrying the audio
 * item, and pass it through CoroutineHelper to TaskCollector. Missing formats or streams end the
 * call quietly, and any thrown error is only logged.
 */
package extractors

import android.os.Bundle
import app.base.EventAgent
import app.base.UrlUtils
import app.common.MediaFileNamer
import download.DownloadItem
import free.video.downloader.converter.music.util.MediaNameType
import logging.AppLogger
import extract.CoroutineHelper
import parse.load.ParseType
import parse.load.UrlDataCache

/**
 * Complete video parsing sequence.
 *
 * Fetches adaptive formats from YouTube and registers the video/audio pair as a DownloadItem.
 */
internal suspend fun handleVideoContinuation(videoId: String, currentTask: UrlDataCache) {
    // The return statements inside leave the whole function, since runCatching is inline. Errors
    // from the network call, JSON parsing or cache calls reach onFailure.
    runCatching {
        EventAgent.logEvent(
            "tech_ytb_jump_parse_start",
            Bundle().apply { putString("site", UrlUtils.getBareUrl(currentTask.url)) },
        )

        val formats = YoutubeExtractor.fetchAdaptiveFormats(videoId) ?: return
        val pageUrl = currentTask.url

        // Pick best video / audio
        val videoUrl =
            (formats.find { it.itag in listOf(247, 244) }
                ?: formats.find { it.itag in listOf(136, 135) } ?: formats.find {
                it.mimeType.startsWith("video")
            })?.url

        // As in YoutubeExtractor.toEntries, video prefers itag 247 or 244, then 136 or 135, then
        // any video type; audio prefers 250, then any audio type. The first list entry wins at
        // each step.
        val audioUrl =
            (formats.find { it.itag == 250 }
                ?: formats.find { it.mimeType.startsWith("audio") })?.url

        AppLogger.debug { "handleVideoContinuation: videoUrl = $videoUrl, audioUrl = $audioUrl" }

        if (videoUrl.isNullOrEmpty() || audioUrl.isNullOrEmpty()) {
            return
        }

        // Only a non-adapter task is converted; an adapter task just gets the un_parse event and
        // keeps its cache.
        if (currentTask.isNonAdapterType()) {
            currentTask.switchParseType(ParseType.ADAPTER, true)

            // Restart the current cache
            currentTask.getCurrentCache().restart(null)

            // Build the download items
            val ref = "https://m.youtube.com/watch?v=$videoId"

            // The referer is the mobile watch page for the id, not the task's own url.
            val videoItem =
                DownloadItem(videoUrl).apply {
                    fileName = MediaFileNamer.buildFileName(MediaNameType.VIDEO)
                    urls = arrayListOf(videoUrl)
                    referer = ref
                    sourceType = 1
                }

            val audioItem =
                DownloadItem(audioUrl).apply {
                    fileName = MediaFileNamer.buildFileName(MediaNameType.AUDIO)
                    urls = arrayListOf(audioUrl)
                    referer = ref
                    sourceType = 1
                }

            // Attach audio reference
            videoItem.audioItem = audioItem

            // Store the item in the current cache
            currentTask.getCurrentCache().updateDefault(mutableSetOf(videoItem))

            EventAgent.logEvent(
                "tech_ytb_jump_parse_success",
                Bundle().apply { putString("site", UrlUtils.getBareUrl(pageUrl)) },
            )

            // The video item is already the cache default; TaskCollector also adds it through
            // addParseInfo on that same cache.
            CoroutineHelper.collectItems(listOf(videoItem), TaskCollector(currentTask))
        } else {
            AppLogger.debug { "handleVideoContinuation: task is not parsed" }
            EventAgent.logEvent(
                "tech_ytb_jump_parse_un_parse",
                Bundle().apply { putString("site", UrlUtils.getBareUrl(pageUrl)) },
            )
        }
    }.onFailure {
        AppLogger.error { "handleVideoContinuation failed: $it" }
    }
}
