/*
 * Holds option bits; has checks whether a given bit is set.
 */
package options

/** A set of option bits (StatusThumbnailLoader: has(VIDEO) for a video status). */
class Flags(val bits: Int) {
    fun has(flag: Int): Boolean = bits and flag != 0

    companion object {
        const val VIDEO = 1
    }
}
