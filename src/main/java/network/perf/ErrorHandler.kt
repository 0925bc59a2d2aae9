package network.perf

/** String joins the log messages and the sniffing's data-source keys are built with. */
object ErrorHandler {
    @JvmStatic
    fun message(prefix: String, value: Any?): String = prefix + value

    @JvmStatic
    fun createHeaders(prefix: String, value: String?): String = prefix + value.orEmpty()
}
