/*
 * Formats the sources only when invoked; a null array prints as "null".
 */
package app.trace

import org.json.JSONArray

/** Log text built when the logger asks for it. */
class StandardSourcesLogMessage(private val sources: JSONArray?) : () -> String {
    override fun invoke(): String = "standard sources: $sources"
}
