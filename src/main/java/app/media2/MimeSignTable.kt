/*
 * Holds lookup data only; matching is done by whoever reads signs. linkedMapOf keeps insertion
 * order when iterated, which the first-match rule depends on: an unordered map could test mp4
 * before m4a.
 */
package app.media2

/**
 * Magic bytes per media type, keyed by file suffix. Each sign is "byteOffset,hexBytes"; the
 * first key whose sign matches the leading bytes wins, so the narrower ftyp brands come before
 * plain mp4.
 */
object MimeSignTable {

    /**
     * Holds the alternative signs for one mime type, in the listed order.
     */
    class MimeSign(private val signs: List<String>, private val mime: String) {
        fun getSigns(): List<String> = signs

        fun getMime(): String = mime
    }

    /**
     * Nullable in type but always set here. A sign splits at the comma into a decimal offset and
     * hex text with two digits per byte, so "8,…" compares from the ninth byte of the data.
     */
    val signs: Map<String, MimeSign>? = linkedMapOf(
        "m4a" to MimeSign(listOf("4,667479704D344120"), "audio/mp4"),
        "3gp" to MimeSign(listOf("4,6674797033677035", "4,6674797033677034"), "video/3gpp"),
        "mov" to MimeSign(listOf("4,6674797071742020", "4,6D6F6F76"), "video/quicktime"),
        "mp4" to MimeSign(listOf("4,66747970"), "video/mp4"),
        "webm" to MimeSign(listOf("0,1A45DFA3"), "video/webm"),
        "flv" to MimeSign(listOf("0,464C5601"), "video/x-flv"),
        "avi" to MimeSign(listOf("8,41564920"), "video/x-msvideo"),
        "mp3" to MimeSign(listOf("0,494433", "0,FFFB", "0,FFF3", "0,FFF2"), "audio/mpeg"),
        "aac" to MimeSign(listOf("0,FFF1", "0,FFF9"), "audio/aac"),
        "ogg" to MimeSign(listOf("0,4F676753"), "audio/ogg"),
        "wav" to MimeSign(listOf("8,57415645"), "audio/wav"),
        "flac" to MimeSign(listOf("0,664C6143"), "audio/flac"),
    )
}
