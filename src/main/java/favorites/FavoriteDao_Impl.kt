/*
 * Runs the bookmark queries on nova_db through Room's blocking connection helper. Writes bind a
 * FavoriteBean into an adapter's prepared statement inside a write transaction, while getAll steps
 * a read-only statement row by row into new beans. Both adapters are built once per DAO and reused
 * for every call.
 */
package favorites

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performBlocking
import androidx.sqlite.SQLiteStatement
import free.video.downloader.converter.music.data.FavoriteBean

/** Room implementation of FavoriteDao, in the style of LabelBeanDao_Impl. */
class FavoriteDao_Impl(private val __db: RoomDatabase) : FavoriteDao {
    private val __insertAdapterOfFavoriteBean = object : EntityInsertAdapter<FavoriteBean>() {
        // OR REPLACE on the url key keeps one row per page, and a later createTime moves it up in
        // getAll. For example, A saved at 100 then B at 200 reads B, A; saving A again at 300
        // reads A, B.
        override fun createQuery(): String =
            "INSERT OR REPLACE INTO `fav_web_site` (`title`,`url`,`createTime`) VALUES (?,?,?)"

        override fun bind(statement: SQLiteStatement, entity: FavoriteBean) {
            statement.bindText(1, entity.title)
            statement.bindText(2, entity.url)
            statement.bindLong(3, entity.createTime)
        }
    }

    private val __deleteAdapterOfFavoriteBean = object : EntityDeleteOrUpdateAdapter<FavoriteBean>() {
        // Only url picks the row, so the bean's title and createTime play no part in which row is
        // removed.
        override fun createQuery(): String = "DELETE FROM `fav_web_site` WHERE `url` = ?"

        override fun bind(statement: SQLiteStatement, entity: FavoriteBean) {
            statement.bindText(1, entity.url)
        }
    }

    override fun insert(bean: FavoriteBean): Unit = performBlocking(__db, false, true) { _connection ->
        __insertAdapterOfFavoriteBean.insert(_connection, bean)
    }

    override fun delete(bean: FavoriteBean): Unit = performBlocking(__db, false, true) { _connection ->
        __deleteAdapterOfFavoriteBean.handle(_connection, bean)
    }

    override fun getAll(): List<FavoriteBean> {
        val _sql = "SELECT * from fav_web_site order by createTime desc"
        return performBlocking(__db, true, false) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                // Column indexes are looked up by name once, before stepping, and a missing column
                // throws instead of reading the wrong one.
                val _columnIndexOfTitle = getColumnIndexOrThrow(_stmt, "title")
                val _columnIndexOfUrl = getColumnIndexOrThrow(_stmt, "url")
                val _columnIndexOfCreateTime = getColumnIndexOrThrow(_stmt, "createTime")
                val _result = mutableListOf<FavoriteBean>()
                while (_stmt.step()) {
                    _result.add(FavoriteBean(_stmt.getText(_columnIndexOfTitle), _stmt.getText(_columnIndexOfUrl),
                        _stmt.getLong(_columnIndexOfCreateTime)))
                }
                _result
            } finally {
                // Closing in finally releases the statement even when a column lookup or a row
                // mapping throws.
                _stmt.close()
            }
        }
    }
}
