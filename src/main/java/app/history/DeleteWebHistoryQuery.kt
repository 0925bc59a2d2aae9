/*
 * Connection block behind DeleteWebHistoryDao_Impl.getAll that reads every delete_web_history row
 * into a bean list, in no set order since the query has no ORDER BY.
 */
package app.history

import androidx.sqlite.SQLiteConnection
import androidx.room.util.getColumnIndexOrThrow

class DeleteWebHistoryQuery : Function1<SQLiteConnection, Any> {

    override fun invoke(connection: SQLiteConnection): Any {
        val statement = connection.prepare("SELECT * from delete_web_history")

        try {
            val list = mutableListOf<DeleteWebHistoryBean>()
            // Columns are found by name once, so reads do not depend on column order; a missing
            // column throws before any row is read.
            val urlIndex = getColumnIndexOrThrow(statement, "url")
            val deleteTimeMillisIndex = getColumnIndexOrThrow(statement, "deleteTimeMillis")
            while (statement.step()) {
                list.add(
                    DeleteWebHistoryBean(
                        statement.getText(urlIndex),
                        statement.getLong(deleteTimeMillisIndex)
                    )
                )
            }
            return list
        } finally {
            statement.close()
        }
    }
}
