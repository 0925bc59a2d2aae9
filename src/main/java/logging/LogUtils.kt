/*
 * Builds log message text by putting a prefix in front of a value; all four methods give the same
 * result.
 */
package logging

/**
 * The log suppliers' message builders: the prefix followed by the value, the compiler's outlined
 * string concatenations that the suppliers call under these names.
 */
object LogUtils {
    /**
     * The value comes first and the prefix second, so format(5, "n=") gives "n=5" and a null value
     * gives "n=null".
     */
    @JvmStatic
    fun format(value: Any?, prefix: String): String = prefix + value

    @JvmStatic
    fun concat(value: Any?, prefix: String): String = prefix + value

    @JvmStatic
    fun countMessage(value: Any?, prefix: String): String = prefix + value

    @JvmStatic
    fun log(value: Any?, prefix: String): String = prefix + value
}
