/*
 * Divides by 1024 until the value is below 1024 or the unit is TB, then formats in the US locale
 * so the decimal separator is a dot.
 */
package app.common

import java.util.Locale

/** Byte counts as text in the largest unit that keeps the number at 1 or more ("1.50 MB"). */
object SizeUtils {

    private val UNITS = arrayOf("B", "KB", "MB", "GB", "TB")

    /** [numberFormat] formats the number, e.g. "%.2f"; a size of 0 or less gives "0 B". */
    fun formatSize(bytes: Long, numberFormat: String): String {
        if (bytes <= 0) return "0 B"
        var value = bytes.toDouble()
        var unit = 0
        // For example, 1572864 bytes becomes 1536 KB and then 1.5, giving "1.50 MB" with "%.2f";
        // beyond TB the number simply grows.
        while (value >= 1024 && unit < UNITS.size - 1) {
            value /= 1024
            unit++
        }
        return String.format(Locale.US, numberFormat, value) + " " + UNITS[unit]
    }
}
