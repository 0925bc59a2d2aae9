/*
 * Caches one video's formats behind a registry keyed by id. getOrCreateInstance returns the same
 * instance for an id until clear removes it. awaitResult fetches on the first call and reuses the
 * list afterwards.
 */
package extractors

import free.video.downloader.converter.music.extractors.entity.VideoInfo
import java.util.concurrent.ConcurrentHashMap

/**
 * The YouTube formats of one video, fetched once through YoutubeExtractor's player request and
 * kept until clear(). One instance per video id.
 */
class YoutubeApi private constructor(val videoId: String) {
    @Volatile
    private var formats: List<VideoInfo>? = null

    fun getDownloadLink(): DownloadLink = DownloadLink()

    /** Drops this video's instance and what it fetched. */
    fun clear() {
        formats = null
        // The two-argument remove drops the entry only while it still maps to this instance, so a
        // newer instance for the same id stays.
        instances.remove(videoId, this)
    }

    inner class DownloadLink {
        /** Blocks for the request (call it off the main thread); empty when nothing was found. */
        fun awaitResult(): List<VideoInfo> =
            formats ?: YoutubeExtractor.fetchAdaptiveFormats(videoId).orEmpty().also { formats = it }
    }

    companion object {
        private val instances = ConcurrentHashMap<String, YoutubeApi>()

        @JvmStatic
        fun getOrCreateInstance(videoId: String): YoutubeApi =
            instances.getOrPut(videoId) { YoutubeApi(videoId) }
    }
}
