/*
 * Checks string arguments and returns the value itself, so a check can sit inline in an
 * expression.
 */
package util

/** Argument checks for the ad page helpers. */
object DimenUtils {
    /** Throws IllegalArgumentException with [message] when [value] is null or empty. */
    @JvmStatic
    fun requireNotEmpty(value: String?, message: String): String {
        if (value.isNullOrEmpty()) throw IllegalArgumentException(message)
        return value
    }
}
