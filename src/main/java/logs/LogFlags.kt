/*
 * Joins text and a boolean: flagMessage("ok=", true) gives "ok=true".
 */
package logs

/** The log messages' join of a text and a flag. */
object LogFlags {
    @JvmStatic
    fun flagMessage(prefix: String, flag: Boolean): String = prefix + flag
}
