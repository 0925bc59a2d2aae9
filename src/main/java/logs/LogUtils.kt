package logs

/** The log messages' joins of a text and a number. */
object LogUtils {
    @JvmStatic
    fun countMessage(count: Int, prefix: String): String = prefix + count

    @JvmStatic
    fun format(value: Int, prefix: String): String = prefix + value
}
