/*
 * Implements WebHistoryDao by building a connection block for each call and running it
 * synchronously with Room's performBlocking. Writes (clearAll, insert, delete) run writable inside
 * a transaction; reads (findByUrl, getAll) run read-only without one. The nested adapters hold
 * INSERT OR REPLACE and DELETE-by-url SQL and bind a HistoryItem's fields.
 */
package app.history

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.sqlite.SQLiteStatement
import androidx.room.util.performBlocking

class WebHistoryDao_Impl(val database: RoomDatabase) : WebHistoryDao {
    val insertAdapter = WebHistoryInsertAdapter()

    val deleteAdapter = WebHistoryDeleteAdapter()

    override fun clearAll() {
        val action = DbActionFunction(0)
        // DbActionFunction(0) deletes every web_history row in one statement.
        performBlocking(database, false, true, action)
    }

    override fun findByUrl(url: String): HistoryItem? {
        val action = FindByUrlAction(url, 0)
        return performBlocking(database, true, false, action) as HistoryItem?
    }

    override fun insert(info: HistoryItem) {
        val action = InsertWebHistoryAction(this, info)
        performBlocking(database, false, true, action)
    }

    override fun delete(info: HistoryItem) {
        val action = DeleteWebHistoryAction(0, this, info)
        performBlocking(database, false, true, action)
    }

    override fun getAll(): List<HistoryItem> {
        val action = GetAllWebHistoryAction()
        return performBlocking(database, true, false, action) as List<HistoryItem>
    }

    /**
     * INSERT OR REPLACE INTO `web_history` (`url`,`title`,`iconLocalPath`,`createTimeMillis`) VALUES (?,?,?,?)
     */
    class WebHistoryInsertAdapter : EntityInsertAdapter<HistoryItem>() {
        override fun createQuery(): String = "INSERT OR REPLACE INTO `web_history` (`url`,`title`,`iconLocalPath`,`createTimeMillis`) VALUES (?,?,?,?)"

        /**
         * Parameter indexes start at 1 and follow the column list in createQuery: url, title,
         * iconLocalPath, createTimeMillis.
         */
        override fun bind(statement: SQLiteStatement, value: HistoryItem) {
            statement.bindText(1, value.url)
            statement.bindText(2, value.title)
            statement.bindText(3, value.iconLocalPath)
            statement.bindLong(4, value.createTimeMillis)
        }
    }


    /**
     * DELETE FROM `web_history` WHERE `url` = ?
     */
    class WebHistoryDeleteAdapter : EntityDeleteOrUpdateAdapter<HistoryItem>() {
        /**
         * url is web_history's primary key, so this removes at most one row.
         */
        override fun createQuery(): String = "DELETE FROM `web_history` WHERE `url` = ?"

        override fun bind(statement: SQLiteStatement, value: HistoryItem) {
            statement.bindText(1, value.url)
        }
    }
}
