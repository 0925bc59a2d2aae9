/*
 * Connection block for DeleteWebHistoryDao_Impl.insert: writes the entity through the DAO's insert
 * adapter, replacing any row with the same url, and returns Unit.
 */
package app.history

import androidx.sqlite.SQLiteConnection

class DeleteWebHistoryInsertAction(val dao: DeleteWebHistoryDao_Impl, val entity: DeleteWebHistoryBean) : Function1<SQLiteConnection, Any> {

    override fun invoke(connection: SQLiteConnection): Any {
        dao.insertAdapter.insert(connection, entity)
        return Unit
    }
}
