/*
 * Reads a file's whole text, turning any failure into null, and deletes a file, reporting whether
 * it went.
 */
package app.monitor

import java.io.File

/** File helpers of the ANR log upload. */
object TaskLogger {
    /** The file's text, or null when it can't be read. */
    fun readFile(path: String): String? = try {
        File(path).readText()
    } catch (e: Exception) {
        null
    }

    fun deleteFile(file: File): Boolean = file.delete()
}
