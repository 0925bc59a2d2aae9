// Stand-in for Media3's extractor output types (Media3 is not served): the members that the app's
// no-op extractor output implements.
package androidx.media3.extractor

/**
 * SeekMap and TrackOutput declare no members here; Media3's versions declare the seeking and
 * sample-writing methods.
 */
interface SeekMap

interface TrackOutput

/** A track output that keeps nothing. */
class DiscardingTrackOutput : TrackOutput

interface ExtractorOutput {
    fun track(id: Int, type: Int): TrackOutput

    fun endTracks()

    fun seekMap(seekMap: SeekMap)
}
