package filelock

import java.io.File
import java.io.FileOutputStream
import java.nio.channels.FileChannel

internal class LockFile(filename: String) {

    /**
     * Locks a sibling file, e.g. "data.db" uses "data.db.lck".
     */
    private val lockPath = "$filename.lck"
    private var channel: FileChannel? = null

    /**
     * Blocks until a lock on the file is acquired.
     * @throws IllegalStateException if the lock can not be acquired.
     */
    fun lock() {
       
        val fileName = lockPath
        // A second lock() while the channel is open does nothing.
        if (channel == null) {
            try {
                val file = File(fileName)
                file.parentFile?.mkdirs()
                val fout = FileOutputStream(file)
                channel = fout.channel
                channel?.lock()
            } catch (ex: Throwable) {
                // Closing on failure frees the handle, so a later lock() starts again from
                // scratch.
                channel?.close()
                channel = null
                throw IllegalStateException("Unable to lock file: '$fileName'.", ex)
            }
        }
    }

    /** Releases the lock and closes the file, so other processes may take it. */
    fun unlock() {
        channel?.close()
        channel = null
    }
}
