/*
 * Builds the line only when invoked; kind 1 gets the openFile prefix, and every other kind gets
 * the plain error prefix.
 */
package app.util

/** Lazy log line for a failure (kind 1: opening a finished download's file, TaskOpenAction). */
class ErrorLogSupplier(private val error: Throwable, private val kind: Int) : () -> Any? {
    override fun invoke(): Any? = if (kind == 1) "openFile error: $error" else "error: $error"
}
