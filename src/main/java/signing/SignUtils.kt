/*
 * Formats dates in UTC with a US locale and wraps a value map as a JSONObject. Each formatDate
 * call builds its own SimpleDateFormat, so no formatter is shared between threads.
 */
package signing

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import org.json.JSONObject

/** The signed request's dates (UTC) and its body's encoding. */
object SignUtils {
    /** Encodes the request's values as the callable's JSON data. */
    class JsonEncoder {
        fun encode(values: Map<String, Any?>): JSONObject = JSONObject(values)
    }

    val encoder = JsonEncoder()

    fun formatDate(pattern: String, date: Date): String =
        SimpleDateFormat(pattern, Locale.US).apply { timeZone = TimeZone.getTimeZone("UTC") }.format(date)
}
