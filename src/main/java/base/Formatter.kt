/*
 * Divides a byte count by 1024 until it is under 1024 or the unit is TB, then formats it with the
 * caller's pattern.
 */
package base

import java.util.Locale

/** Byte counts as the download screens and notifications show them. */
object Formatter {
    private val units = arrayOf("B", "KB", "MB", "GB", "TB")

    /** Bytes in the largest unit under 1024, the number formatted with [pattern] (e.g. "%.1f" -> "1.5MB"). */
    fun progressOnDownload(bytes: Long, pattern: String): String {
        // Negative counts are shown as 0, for example "0.0B" with "%.1f".
        var value = bytes.coerceAtLeast(0).toDouble()
        var unit = 0
        // Example: 2048 bytes with "%.0f" gives "2KB"; past TB the number only grows, so 2^50
        // bytes gives "1024.0TB".
        while (value >= 1024 && unit < units.size - 1) {
            value /= 1024
            unit++
        }
        // Locale.US keeps the decimal separator a dot whatever the device locale.
        return String.format(Locale.US, pattern, value) + units[unit]
    }
}
