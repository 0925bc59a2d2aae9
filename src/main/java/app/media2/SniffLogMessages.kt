/*
 * Each class is a function object holding only the values of its log line, so formatting waits
 * until the logger invokes it. HexByteFormatter is the one helper among them that produces
 * comparison text rather than a log line.
 */
package app.media2

/** Log lines of the sniffing callbacks, built only when the logger writes them. */
class MediaTypeLog(private val mediaType: String, private val contentType: String?, private val contentLength: String) : () -> Any? {
    /**
     * A null contentType is printed as "null".
     */
    override fun invoke(): Any? = "handleMediaResponse, mediaType: $mediaType, contentType: $contentType, contentLength: $contentLength"
}

class MediaResponseLogMessage(private val success: Boolean, private val url: String) : () -> Any? {
    override fun invoke(): Any? = "headMediaLinkInfo, isSuccessful: $success, url: $url"
}

class ParseRetryLog(private val success: Boolean, private val url: String) : () -> Any? {
    override fun invoke(): Any? = "retryGetMediaLinkInfo, isSuccessful: $success, url: $url"
}

class ByteLengthLogMessage(private val length: Int, private val kind: Int) : () -> Any? {
    override fun invoke(): Any? = "ByteTransformUtil, byteArray.length: $length"
}

class MimeLogMessage(private val mimeType: String?, private val kind: Int) : () -> Any? {
    override fun invoke(): Any? = "ByteTransformUtil, mimeType: $mimeType"
}

/** One byte as two upper-case hex digits, the form MimeSignTable's signs are written in. */
class HexByteFormatter : (Byte) -> CharSequence {
    /**
     * Formatter treats a negative Byte as unsigned, so -1 gives "FF" and 10 gives "0A"; joined,
     * the bytes read like the hex part of a sign.
     */
    override fun invoke(b: Byte): CharSequence = String.format("%02X", b)
}
