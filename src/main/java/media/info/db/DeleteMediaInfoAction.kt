/*
 * Removes one task's row from media_info.
 */
package media.info.db

import androidx.sqlite.SQLiteConnection

/** Deletes the media_info row of one task. */
class DeleteMediaInfoAction(private val taskId: Long) : (SQLiteConnection) -> Unit {
    override fun invoke(connection: SQLiteConnection) {
        // Deleting a task with no row leaves the table unchanged without error.
        val stmt = connection.prepare("DELETE FROM media_info WHERE taskId=?")
        try {
            // SQLite parameters are numbered from 1.
            stmt.bindLong(1, taskId)
            stmt.step()
        } finally {
            // Runs even when binding or stepping throws, so the statement is always released.
            stmt.close()
        }
    }
}
