/*
 * Guesses whether a buffer holds text by copying at most its first 64 bytes into a separate buffer
 * and decoding up to 16 code points from that copy. A copy that runs out early counts as text, and
 * an EOFException while decoding counts as not text.
 */
package app.text

import buffer.DataBuffer

import java.io.EOFException

object TextChecker {
    // true when the first 16 code points hold no control characters other than whitespace
    @JvmStatic
    fun isText(source: DataBuffer): Boolean {
        try {
            val prefix = DataBuffer()
            // The copy length is the smaller of the buffer size and 64, so a 10-byte source copies
            // 10 bytes.
            val byteCount = if (source.size < 64L) source.size else 64L
            source.copyTo(prefix, 0L, byteCount)

            repeat(16) {
                if (prefix.exhausted()) return true

                val codePoint = prefix.readCodePoint()

                if (Character.isISOControl(codePoint) && !Character.isWhitespace(codePoint)) return false
            }
            return true
        } catch (e: EOFException) {
            return false
        }
    }
}
