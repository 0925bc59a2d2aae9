/*
 * A DAO for search_record. insert runs a write block through performBlocking, and getAll runs a
 * read block. The insert adapter binds text and time into an upsert, so a repeated text replaces
 * its row.
 */
package app.history

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.performBlocking
import androidx.sqlite.SQLiteStatement

class SearchRecordDao_Impl(val database: RoomDatabase) : SearchRecordDao {
    val insertAdapter = SearchRecordInsertAdapter()

    override fun insert(webHistory: SearchRecord) {
        // The flags are read-only false and in-transaction true, so the insert runs inside a write
        // transaction.
        performBlocking(database, false, true, MixedActionFunction(0, this, webHistory))
    }

    /**
     * The block returns Any, so the list is cast unchecked; wrong element types would fail only
     * when the elements are used.
     */
    @Suppress("UNCHECKED_CAST")
    override fun getAll(): List<SearchRecord> =
        performBlocking(database, true, false, SearchRecordQuery()) as List<SearchRecord>

    /** INSERT OR REPLACE INTO `search_record` (`text`,`createTimeMillis`) VALUES (?,?) */
    class SearchRecordInsertAdapter : EntityInsertAdapter<SearchRecord>() {
        override fun createQuery(): String = "INSERT OR REPLACE INTO `search_record` (`text`,`createTimeMillis`) VALUES (?,?)"

        override fun bind(statement: SQLiteStatement, value: SearchRecord) {
            // Parameter indexes start at 1, in the column order of the query.
            statement.bindText(1, value.text)
            statement.bindLong(2, value.createTimeMillis)
        }
    }
}
