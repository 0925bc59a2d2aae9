/*
 * Function objects that run against an open SQLite connection for web_history. Queries turn rows
 * into HistoryItem through readHistoryItem. Writes go through the adapters held by
 * WebHistoryDao_Impl, so every insert and delete shares the same SQL and binding.
 */
package app.history

import androidx.room.util.getColumnIndexOrThrow
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement

/** Reads the web_history row the statement stands on. */
private fun readHistoryItem(statement: SQLiteStatement): HistoryItem = HistoryItem(
    statement.getText(getColumnIndexOrThrow(statement, "url")),
    statement.getLong(getColumnIndexOrThrow(statement, "createTimeMillis")),
    statement.getText(getColumnIndexOrThrow(statement, "title")),
    statement.getText(getColumnIndexOrThrow(statement, "iconLocalPath"))
)

/** SELECT * FROM web_history WHERE url = ?: the row or null. */
class FindByUrlAction(val url: String, val kind: Int) : Function1<SQLiteConnection, Any?> {
    override fun invoke(connection: SQLiteConnection): Any? {
        // A fresh statement is prepared on every call and closed before returning.
        val statement = connection.prepare("SELECT * FROM web_history WHERE url = ?")
        try {
            statement.bindText(1, url)
            // url is the primary key, so at most one row matches and one step is enough; no match
            // gives null.
            return if (statement.step()) readHistoryItem(statement) else null
        } finally {
            // Runs after both the return and a thrown exception, so the statement is never left
            // open.
            statement.close()
        }
    }
}

/** SELECT * FROM web_history: every row. */
class GetAllWebHistoryAction : Function1<SQLiteConnection, Any> {
    override fun invoke(connection: SQLiteConnection): Any {
        val statement = connection.prepare("SELECT * FROM web_history")
        try {
            val list = mutableListOf<HistoryItem>()
            // Each step moves to the next row; an empty table gives an empty list, not null.
            while (statement.step()) {
                list.add(readHistoryItem(statement))
            }
            return list
        } finally {
            statement.close()
        }
    }
}

/** Inserts (or replaces) the row through the DAO's insert adapter. */
class InsertWebHistoryAction(val dao: WebHistoryDao_Impl, val info: HistoryItem) : Function1<SQLiteConnection, Any> {
    override fun invoke(connection: SQLiteConnection): Any {
        // Uses the DAO's shared insertAdapter, so the SQL and binding are the same as every other
        // insert.
        dao.insertAdapter.insert(connection, info)
        // Unit is returned because the function type requires a non-null Any.
        return Unit
    }
}

/** Deletes the row of the item's url through the DAO's delete adapter. */
class DeleteWebHistoryAction(val kind: Int, val dao: WebHistoryDao_Impl, val info: HistoryItem) : Function1<SQLiteConnection, Any> {
    override fun invoke(connection: SQLiteConnection): Any {
        dao.deleteAdapter.handle(connection, info)
        return Unit
    }
}
