/*
 * Serves as the connection block that WebHistoryDao_Impl.clearAll hands to performBlocking, which
 * runs it on a writable connection inside a transaction.
 */
package app.history

import androidx.sqlite.SQLiteConnection

/**
 * Kind 0 empties web_history; nothing creates another kind.
 */
class DbActionFunction(val kind: Int) : Function1<SQLiteConnection, Any> {

    override fun invoke(connection: SQLiteConnection): Any {
        when (kind) {
            0 -> {
                val statement = connection.prepare("DELETE from web_history")
                try {
                    // One step runs the whole DELETE; the finally closes the statement even when
                    // step throws.
                    statement.step()
                    return Unit
                } finally {
                    statement.close()
                }
            }
            else -> throw IllegalArgumentException("kind $kind")
        }
    }
}
