/*
 * Small string helpers exposed as static methods for Java callers.
 */
package app.text

object StringUtils {
    @JvmStatic
    fun concat(first: String, second: String): String = first + second

    /**
     * True for null, empty or whitespace-only text.
     */
    @JvmStatic
    fun isBlank(text: CharSequence?): Boolean = text.isNullOrBlank()

    @JvmStatic
    fun endsWith(text: String, suffix: Char): Boolean = text.endsWith(suffix)

    /**
     * A null text never contains anything, whatever the part.
     */
    @JvmStatic
    fun contains(text: String?, part: String, ignoreCase: Boolean): Boolean =
        text?.contains(part, ignoreCase) == true

    /** Appends the first number, the label, the second number and the closing label, in that order. */
    @JvmStatic
    fun appendRange(sb: StringBuilder, first: Int, label: String, second: Int, end: String) {
        // appendRange(sb, 1, "-", 5, "]") appends "1-5]".
        sb.append(first).append(label).append(second).append(end)
    }
}
