package app.history

import androidx.sqlite.SQLiteConnection
import free.video.downloader.converter.music.data.db.LabelBeanDao_Impl

/**
 * Kind 0 empties web_history. Every other kind delegates to LabelBeanDao_Impl.performQuery on the
 * same connection.
 */
class DbActionFunction(val kind: Int) : Function1<SQLiteConnection, Any> {

    override fun invoke(connection: SQLiteConnection): Any {
        when (kind) {
            0 -> {
                val statement = connection.prepare("DELETE from web_history")
                try {
                    statement.step()
                    return Unit
                } finally {
                    // Closing in finally releases the prepared statement even when step throws.
                    statement.close()
                }
            }
            else -> return LabelBeanDao_Impl.performQuery(connection)
        }
    }
}
