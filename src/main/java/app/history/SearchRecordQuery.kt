package app.history

import androidx.sqlite.SQLiteConnection
import dbutil.ArrayUtils

class SearchRecordQuery : Function1<SQLiteConnection, Any> {

    override fun invoke(connection: SQLiteConnection): Any {
        // Newest first. Rows with equal createTimeMillis come back in no set order.
        val statement = connection.prepare("SELECT * from search_record ORDER BY createTimeMillis DESC")

        try {
            val list = mutableListOf<SearchRecord>()
            val textIndex = ArrayUtils.columnIndexOrThrow(statement, "text")
            val createTimeMillisIndex = ArrayUtils.columnIndexOrThrow(statement, "createTimeMillis")
            while (statement.step()) {
                list.add(SearchRecord(statement.getText(textIndex), statement.getLong(createTimeMillisIndex)))
            }
            // An empty table yields an empty list.
            return list
        } finally {
            statement.close()
        }
    }
}
