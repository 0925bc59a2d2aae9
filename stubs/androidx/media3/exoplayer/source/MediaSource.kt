// Stand-in for Media3 (androidx.media3, not served): progressive and merged media sources, each a
// list of (URI, data source factory) that the stand-in player reads.
package androidx.media3.exoplayer.source

import androidx.media3.common.MediaItem
import androidx.media3.datasource.DataSource
import androidx.media3.extractor.DefaultExtractorsFactory

open class MediaSource(val parts: List<Pair<MediaItem, DataSource.Factory>>)

class ProgressiveMediaSource private constructor(item: MediaItem, factory: DataSource.Factory) :
    MediaSource(listOf(item to factory)) {

    class Factory(private val dataSourceFactory: DataSource.Factory, extractorsFactory: DefaultExtractorsFactory) {
        fun createMediaSource(mediaItem: MediaItem): ProgressiveMediaSource =
            ProgressiveMediaSource(mediaItem, dataSourceFactory)
    }
}

/**
 * Ignores adjustPeriodTimeOffsets; the parts are pooled and the player takes the longest duration.
 */
class MergingMediaSource(adjustPeriodTimeOffsets: Boolean, vararg sources: MediaSource) :
    MediaSource(sources.flatMap { it.parts })
