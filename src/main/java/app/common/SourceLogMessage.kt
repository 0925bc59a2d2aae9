/*
 * Builds the line only when invoked; a null name prints null.
 */
package app.common

/** Log text built when the logger asks for it. */
class SourceLogMessage(private val varName: String?) : () -> String {
    override fun invoke(): String = "player source variable: $varName"
}
