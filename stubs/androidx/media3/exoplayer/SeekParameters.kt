// Stand-in for Media3 (androidx.media3, not served): the stand-in player seeks exactly, whatever
// the parameters.
package androidx.media3.exoplayer

/**
 * Holds no tolerances here; Media3's carries toleranceBeforeUs and toleranceAfterUs.
 */
class SeekParameters private constructor() {
    companion object {
        @JvmField
        val EXACT = SeekParameters()
        @JvmField
        val CLOSEST_SYNC = SeekParameters()
    }
}
