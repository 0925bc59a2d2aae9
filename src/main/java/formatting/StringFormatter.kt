/*
 * Wraps the value in prefix and suffix; a null value appears as the text null.
 */
package formatting

/** A log supplier's message: the prefix, the value, then the suffix (an outlined string concatenation). */
object StringFormatter {
    @JvmStatic
    fun format(value: Any?, prefix: String, suffix: String): String = prefix + value + suffix
}
