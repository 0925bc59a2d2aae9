/*
 * Computes the request signature's digests from UTF-8 text: a lowercase hex SHA-256, and raw HMAC
 * bytes for a given key and algorithm.
 */
package signing

import java.security.MessageDigest
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec

/** The request signature's digests. */
object HashUtils {
    /**
     * Each byte becomes two lowercase hex digits, so the result is always 64 characters.
     */
    fun sha256Hex(text: String): String =
        MessageDigest.getInstance("SHA-256").digest(text.toByteArray(Charsets.UTF_8)).joinToString("") { "%02x".format(it) }

    fun hmac(text: String, algorithm: String, key: ByteArray): ByteArray =
        Mac.getInstance(algorithm).run {
            init(SecretKeySpec(key, algorithm))
            doFinal(text.toByteArray(Charsets.UTF_8))
        }

    fun hmacSha256(text: String, key: ByteArray): ByteArray = hmac(text, "HmacSHA256", key)
}
