/*
 * Joins the parts with no separator; null parts print as "null".
 */
package arrays

/** A log message made of the given parts, in order. */
object ArrayJoiner {
    @JvmStatic
    fun join(parts: Array<Any?>): String = parts.joinToString("")
}
