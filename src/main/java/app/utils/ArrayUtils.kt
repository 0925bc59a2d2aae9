/*
 * Casts rather than converts: a non-String value, such as 5, gives null.
 */
package app.utils

object ArrayUtils {
    /** The value as a String, or null when it is none. */
    fun objectOrNull(value: Any?): String? = value as? String
}
