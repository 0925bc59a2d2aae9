/*
 * Maps an offset to one base-36 chunk, usable wherever an (Int) -> CharSequence is expected.
 */
package extractors

/**
 * Turns one offset of the page's 32-hex hash into its part of the API's hash parameter: the 8 hex
 * digits at that offset, read as a number and written in base 36.
 */
class HashCharTransform(private val hex32: String) : (Int) -> CharSequence {
    /**
     * The offset needs eight characters after it. For example, 000000ff is 255, written as 73.
     */
    override fun invoke(offset: Int): CharSequence =
        hex32.substring(offset, offset + 8).toLong(16).toString(36)
}
