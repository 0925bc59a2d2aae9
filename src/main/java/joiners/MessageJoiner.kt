/*
 * Appends three parts to a started message and returns the whole text.
 */
package joiners

/** Finishes a log message begun in builder with a value, a label and a last value. */
object MessageJoiner {
    @JvmStatic
    fun join(builder: StringBuilder, value: Any?, label: String, last: Any?): String =
        builder.append(value).append(label).append(last).toString()
}
