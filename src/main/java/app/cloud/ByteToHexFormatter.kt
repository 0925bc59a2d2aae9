/*
 * Formats one unsigned byte as two lowercase hex digits; for example, 10 gives "a", which is
 * padded to "0a".
 */
package app.cloud

internal object ByteToHexFormatter : (UByte) -> CharSequence {
    override fun invoke(p1: UByte): CharSequence {
        return (p1.toInt() and 0xFF).toString(16).padStart(2, '0')
    }
}
