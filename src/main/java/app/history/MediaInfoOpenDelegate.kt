/*
 * Tells Room how to create, drop, open, migrate and verify the version 7 database holding
 * web_history, search_record and delete_web_history. Room calls createAllTables on a new file, the
 * pre and post hooks around migrations, onOpen once the database is open, and onValidateSchema to
 * compare the tables on disk with the entities. The first hash passed to the constructor is the
 * same string written into room_master_table, which Room compares on later opens.
 */
package app.history

import androidx.room.RoomOpenDelegate
import androidx.sqlite.SQLiteConnection
import androidx.room.util.TableInfo
import androidx.room.util.dropFtsSyncTriggers
import androidx.sqlite.execSQL
import com.zalsabex.android.mediaprovider.db.MediaInfoDatabase_Impl

/**
 * Arguments are the schema version, the identity hash, then the legacy identity hash.
 */
class MediaInfoOpenDelegate(val database: MediaInfoDatabase_Impl) : RoomOpenDelegate(7, "776b92ba957551de353481879879461b", "406eaaed5b927536605ddd142d001946") {

    override fun createAllTables(connection: SQLiteConnection) {
        connection.execSQL("CREATE TABLE IF NOT EXISTS `web_history` (`url` TEXT NOT NULL, `title` TEXT NOT NULL, `iconLocalPath` TEXT NOT NULL, `createTimeMillis` INTEGER NOT NULL, PRIMARY KEY(`url`))")
        connection.execSQL("CREATE TABLE IF NOT EXISTS `search_record` (`text` TEXT NOT NULL, `createTimeMillis` INTEGER NOT NULL, PRIMARY KEY(`text`))")
        connection.execSQL("CREATE TABLE IF NOT EXISTS `delete_web_history` (`url` TEXT NOT NULL, `deleteTimeMillis` INTEGER NOT NULL, PRIMARY KEY(`url`))")
        // room_master_table keeps one row with id 42; INSERT OR REPLACE overwrites it instead of
        // adding a second row when this runs again.
        connection.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
        connection.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '776b92ba957551de353481879879461b')")
    }

    /**
     * Only the three entity tables are dropped; room_master_table stays.
     */
    override fun dropAllTables(connection: SQLiteConnection) {
        connection.execSQL("DROP TABLE IF EXISTS `web_history`")
        connection.execSQL("DROP TABLE IF EXISTS `search_record`")
        connection.execSQL("DROP TABLE IF EXISTS `delete_web_history`")
    }

    override fun onCreate(connection: SQLiteConnection) {
    }

    override fun onOpen(connection: SQLiteConnection) {
        // Hands the open connection to the database so its invalidation tracker can follow changes
        // to these tables.
        database.initInvalidationTracker(connection)
    }

    override fun onPreMigrate(connection: SQLiteConnection) {
        // Removes any FTS content-sync triggers Room created, before migration SQL runs.
        dropFtsSyncTriggers(connection)
    }

    override fun onPostMigrate(connection: SQLiteConnection) {
    }

    override fun onValidateSchema(connection: SQLiteConnection): RoomOpenDelegate.ValidationResult {
        // Each Column gives name, type, notNull, primary-key position, default and origin;
        // position 1 marks the single key column, 0 a non-key column.
        val _columnsWebHistory: MutableMap<String, TableInfo.Column> = mutableMapOf<String, TableInfo.Column>()
        _columnsWebHistory.put("url", TableInfo.Column("url", "TEXT", true, 1, null, 1))
        _columnsWebHistory.put("title", TableInfo.Column("title", "TEXT", true, 0, null, 1))
        _columnsWebHistory.put("iconLocalPath", TableInfo.Column("iconLocalPath", "TEXT", true, 0, null, 1))
        _columnsWebHistory.put("createTimeMillis", TableInfo.Column("createTimeMillis", "INTEGER", true, 0, null, 1))
        val _foreignKeysWebHistory: MutableSet<TableInfo.ForeignKey> = mutableSetOf<TableInfo.ForeignKey>()
        val _indicesWebHistory: MutableSet<TableInfo.Index> = mutableSetOf<TableInfo.Index>()
        val _infoWebHistory: TableInfo = TableInfo("web_history", _columnsWebHistory, _foreignKeysWebHistory, _indicesWebHistory)
        // TableInfo.read describes the live table the same way, so equality fails on any
        // difference in columns, types, nullability, key, foreign keys or indices.
        val _existingWebHistory: TableInfo = TableInfo.read(connection, "web_history")
        // The first mismatch ends the check and later tables are not compared; the message shows
        // the expected and found descriptions.
        if(!_infoWebHistory.equals(_existingWebHistory)) {
            return RoomOpenDelegate.ValidationResult(false, "web_history(com.zalsabex.android.mediaprovider.db.WebHistoryBean).\n Expected:\n" + _infoWebHistory + "\n" + " Found:\n" + _existingWebHistory)
        }
        val _columnsSearchRecord: MutableMap<String, TableInfo.Column> = mutableMapOf<String, TableInfo.Column>()
        _columnsSearchRecord.put("text", TableInfo.Column("text", "TEXT", true, 1, null, 1))
        _columnsSearchRecord.put("createTimeMillis", TableInfo.Column("createTimeMillis", "INTEGER", true, 0, null, 1))
        val _foreignKeysSearchRecord: MutableSet<TableInfo.ForeignKey> = mutableSetOf<TableInfo.ForeignKey>()
        val _indicesSearchRecord: MutableSet<TableInfo.Index> = mutableSetOf<TableInfo.Index>()
        val _infoSearchRecord: TableInfo = TableInfo("search_record", _columnsSearchRecord, _foreignKeysSearchRecord, _indicesSearchRecord)
        val _existingSearchRecord: TableInfo = TableInfo.read(connection, "search_record")
        if(!_infoSearchRecord.equals(_existingSearchRecord)) {
            return RoomOpenDelegate.ValidationResult(false, "search_record(com.zalsabex.android.mediaprovider.db.SearchRecord).\n Expected:\n" + _infoSearchRecord + "\n" + " Found:\n" + _existingSearchRecord)
        }
        val _columnsDeleteWebHistory: MutableMap<String, TableInfo.Column> = mutableMapOf<String, TableInfo.Column>()
        _columnsDeleteWebHistory.put("url", TableInfo.Column("url", "TEXT", true, 1, null, 1))
        _columnsDeleteWebHistory.put("deleteTimeMillis", TableInfo.Column("deleteTimeMillis", "INTEGER", true, 0, null, 1))
        val _foreignKeysDeleteWebHistory: MutableSet<TableInfo.ForeignKey> = mutableSetOf<TableInfo.ForeignKey>()
        val _indicesDeleteWebHistory: MutableSet<TableInfo.Index> = mutableSetOf<TableInfo.Index>()
        val _infoDeleteWebHistory: TableInfo = TableInfo("delete_web_history", _columnsDeleteWebHistory, _foreignKeysDeleteWebHistory, _indicesDeleteWebHistory)
        val _existingDeleteWebHistory: TableInfo = TableInfo.read(connection, "delete_web_history")
        if(!_infoDeleteWebHistory.equals(_existingDeleteWebHistory)) {
            return RoomOpenDelegate.ValidationResult(false, "delete_web_history(com.zalsabex.android.mediaprovider.db.DeleteWebHistoryBean).\n Expected:\n" + _infoDeleteWebHistory + "\n" + " Found:\n" + _existingDeleteWebHistory)
        }
        // Reached only when all three tables match.
        return RoomOpenDelegate.ValidationResult(true, null)
    }
}
