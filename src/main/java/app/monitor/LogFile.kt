/*
 * Each append opens, writes and closes the file, creating any missing parent folders first.
 */
package app.monitor

import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** The ANR log file: each line is appended with its time. */
class LogFile(val path: String) {
    /**
     * A trailing space separates the stamp from the text; the format object is not thread-safe,
     * and all writes pass through the capture's single executor.
     */
    private val dateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS ", Locale.US)

    fun append(text: String) {
        val file = File(path)
        file.parentFile?.mkdirs()
        file.appendText(dateFormat.format(Date()) + text + "\n")
    }
}
