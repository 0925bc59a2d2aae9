/*
 * Connection block that reads every search_record row into SearchRecord objects, newest first by
 * createTimeMillis, returns an empty list for an empty table, and closes the statement on every
 * path.
 */
package app.history

import androidx.sqlite.SQLiteConnection
import androidx.room.util.getColumnIndexOrThrow

class SearchRecordQuery : Function1<SQLiteConnection, Any> {

    override fun invoke(connection: SQLiteConnection): Any {
        val statement = connection.prepare("SELECT * from search_record ORDER BY createTimeMillis DESC")

        try {
            val list = mutableListOf<SearchRecord>()
            val textIndex = getColumnIndexOrThrow(statement, "text")
            val createTimeMillisIndex = getColumnIndexOrThrow(statement, "createTimeMillis")
            while (statement.step()) {
                list.add(SearchRecord(statement.getText(textIndex), statement.getLong(createTimeMillisIndex)))
            }
            return list
        } finally {
            statement.close()
        }
    }
}
