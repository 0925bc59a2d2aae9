/*
 * Joins labels and values with no separator added: formatWhatExtra(1, -38, "what=", " extra=")
 * gives "what=1 extra=-38", and a null value prints as null.
 */
package formatting

/** Log lines of two labelled values, each value after its label (outlined string concatenations). */
object ParamFormatter {
    @JvmStatic
    fun formatWhatExtra(what: Int, extra: Int, whatLabel: String, extraLabel: String): String =
        whatLabel + what + extraLabel + extra

    @JvmStatic
    fun format(firstLabel: String, first: Any?, secondLabel: String, second: Any?): String =
        firstLabel + first + secondLabel + second
}
