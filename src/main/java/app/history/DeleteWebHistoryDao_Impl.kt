/*
 * Implements DeleteWebHistoryDao by wrapping each call in a connection block and running it
 * through Room's performBlocking, which blocks the caller until the work ends. insert passes the
 * bean to DeleteWebHistoryInsertAction, which writes it through insertAdapter; getAll runs
 * DeleteWebHistoryQuery.
 */
package app.history

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.sqlite.SQLiteStatement
import androidx.room.util.performBlocking

class DeleteWebHistoryDao_Impl(val database: RoomDatabase) : DeleteWebHistoryDao {
    /**
     * DeleteWebHistoryInsertAction reaches into this field to bind and run the INSERT.
     */
    val insertAdapter = DeleteWebHistoryInsertAdapter()

    init {
        DeleteWebHistoryDeleteAdapter()
    }

    override fun insert(bean: DeleteWebHistoryBean) {
        val action = DeleteWebHistoryInsertAction(this, bean)
        // Not read-only and in a transaction, so the insert runs on a writable connection and
        // commits as a unit.
        performBlocking(database, false, true, action)
    }

    override fun getAll(): List<DeleteWebHistoryBean> {
        val action = DeleteWebHistoryQuery()
        // Read-only with no transaction; the cast holds because DeleteWebHistoryQuery returns a
        // list of beans, empty when the table has none.
        return performBlocking(database, true, false, action) as List<DeleteWebHistoryBean>
    }

    /**
     * INSERT OR REPLACE INTO `delete_web_history` (`url`,`deleteTimeMillis`) VALUES (?,?)
     */
    class DeleteWebHistoryInsertAdapter : EntityInsertAdapter<DeleteWebHistoryBean>() {
        override fun createQuery(): String = "INSERT OR REPLACE INTO `delete_web_history` (`url`,`deleteTimeMillis`) VALUES (?,?)"

        override fun bind(statement: SQLiteStatement, value: DeleteWebHistoryBean) {
            statement.bindText(1, value.url)
            statement.bindLong(2, value.deleteTimeMillis)
        }
    }

    /**
     * DELETE FROM `delete_web_history` WHERE `url` = ?
     */
    class DeleteWebHistoryDeleteAdapter : EntityDeleteOrUpdateAdapter<DeleteWebHistoryBean>() {
        override fun createQuery(): String = "DELETE FROM `delete_web_history` WHERE `url` = ?"

        override fun bind(statement: SQLiteStatement, value: DeleteWebHistoryBean) {
            statement.bindText(1, value.url)
        }
    }


}
