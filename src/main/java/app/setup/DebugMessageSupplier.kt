/*
 * Builds the log line on demand from whatever message it was given.
 */
package app.setup

/** Log line for the ANR text about to be uploaded (kind 0). */
internal class DebugMessageSupplier(private val message: Any?, private val kind: Int) : () -> Any? {
    override fun invoke(): Any? = "anr upload: $message"
}
