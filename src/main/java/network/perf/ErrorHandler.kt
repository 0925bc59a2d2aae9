/*
 * Builds log messages and data-source keys by joining a prefix with a value.
 */
package network.perf

/** String joins the log messages and the sniffing's data-source keys are built with. */
object ErrorHandler {
    @JvmStatic
    fun message(prefix: String, value: Any?): String = prefix + value

    /** The log messages' other names for message. */
    @JvmStatic
    fun format(prefix: String, value: Any?): String = message(prefix, value)

    @JvmStatic
    fun withPrefix(prefix: String, value: Any?): String = message(prefix, value)

    @JvmStatic
    fun concat(prefix: String, value: Any?): String = message(prefix, value)

    /**
     * Unlike message, a null becomes empty: createHeaders("k", null) gives "k", while message("k",
     * null) gives "knull".
     */
    @JvmStatic
    fun createHeaders(prefix: String, value: String?): String = prefix + value.orEmpty()
}
