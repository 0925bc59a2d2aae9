package app.history

import androidx.room.RoomOpenDelegate
import androidx.sqlite.SQLiteConnection
import app.imagetarget.RoomTransactionHelper
import com.zalsabex.android.mediaprovider.db.MediaInfoDatabase_Impl
import dbutil.TableSchema
import sqlexec.SqlExecutor

/**
 * The first hash must equal the identity_hash that createAllTables writes into room_master_table.
 * Changing the schema means updating both together.
 */
class MediaInfoOpenDelegate(val database: MediaInfoDatabase_Impl) : RoomOpenDelegate(7, "776b92ba957551de353481879879461b", "4090afc82bbb89ffb2a207cb7ec1c49e") {

    override fun createAllTables(connection: SQLiteConnection) {
        // IF NOT EXISTS leaves an existing table and its rows untouched. The column definitions
        // must match the specs in onValidateSchema.
        SqlExecutor.execute("CREATE TABLE IF NOT EXISTS `web_history` (`url` TEXT NOT NULL, `title` TEXT NOT NULL, `iconLocalPath` TEXT NOT NULL, `createTimeMillis` INTEGER NOT NULL, PRIMARY KEY(`url`))", connection)
        SqlExecutor.execute("CREATE TABLE IF NOT EXISTS `search_record` (`text` TEXT NOT NULL, `createTimeMillis` INTEGER NOT NULL, PRIMARY KEY(`text`))", connection)
        SqlExecutor.execute("CREATE TABLE IF NOT EXISTS `delete_web_history` (`url` TEXT NOT NULL, `deleteTimeMillis` INTEGER NOT NULL, PRIMARY KEY(`url`))", connection)
        SqlExecutor.execute("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)", connection)
        // A fixed id with OR REPLACE keeps exactly one row, overwritten each time tables are
        // created.
        SqlExecutor.execute("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '776b92ba957551de353481879879461b')", connection)
    }

    /**
     * Only the three entity tables are dropped; room_master_table stays.
     */
    override fun dropAllTables(connection: SQLiteConnection) {
        SqlExecutor.execute("DROP TABLE IF EXISTS `web_history`", connection)
        SqlExecutor.execute("DROP TABLE IF EXISTS `search_record`", connection)
        SqlExecutor.execute("DROP TABLE IF EXISTS `delete_web_history`", connection)
    }

    override fun onCreate(connection: SQLiteConnection) {
    }

    override fun onOpen(connection: SQLiteConnection) {
        // Invalidation tracking is set up on every open, using this connection.
        database.internalInitInvalidationTracker(connection)
    }

    override fun onPreMigrate(connection: SQLiteConnection) {
        // Runs before any migration step is applied.
        RoomTransactionHelper.prepareMigration(connection)
    }

    override fun onPostMigrate(connection: SQLiteConnection) {
    }

    /**
     * Each expected table is compared with the schema read from the live connection. The first
     * mismatch returns an invalid result whose message shows both schemas.
     */
    override fun onValidateSchema(connection: SQLiteConnection): RoomOpenDelegate.ValidationResult {
        val _columnsWebHistory: MutableMap<String, TableSchema.ColumnSpec> = mutableMapOf<String, TableSchema.ColumnSpec>()
        // These specs must mirror the web_history CREATE TABLE text in createAllTables; any
        // difference fails validation.
        _columnsWebHistory.put("url", TableSchema.ColumnSpec(1, "url", "TEXT", null, true, 1))
        _columnsWebHistory.put("title", TableSchema.ColumnSpec(0, "title", "TEXT", null, true, 1))
        _columnsWebHistory.put("iconLocalPath", TableSchema.ColumnSpec(0, "iconLocalPath", "TEXT", null, true, 1))
        _columnsWebHistory.put("createTimeMillis", TableSchema.ColumnSpec(0, "createTimeMillis", "INTEGER", null, true, 1))
        // No foreign keys or indices are expected. Adding either to the table requires the
        // matching spec here.
        val _foreignKeysWebHistory: MutableSet<TableSchema.ForeignKeySpec> = mutableSetOf<TableSchema.ForeignKeySpec>()
        val _indicesWebHistory: MutableSet<TableSchema.IndexSpec> = mutableSetOf<TableSchema.IndexSpec>()
        val _infoWebHistory: TableSchema = TableSchema("web_history", _columnsWebHistory, _foreignKeysWebHistory, _indicesWebHistory)
        // Reads the schema as it actually exists in the database, not as declared.
        val _existingWebHistory: TableSchema = TableSchema.read("web_history", connection)
        if(!_infoWebHistory.equals(_existingWebHistory)) {
            // The message names the entity class and prints the expected schema followed by the
            // found one.
            return RoomOpenDelegate.ValidationResult(false, "web_history(com.zalsabex.android.mediaprovider.db.WebHistoryBean).\n Expected:\n" + _infoWebHistory + "\n" + " Found:\n" + _existingWebHistory)
        }
        // Same check for search_record, with its own column specs mirroring its CREATE TABLE.
        val _columnsSearchRecord: MutableMap<String, TableSchema.ColumnSpec> = mutableMapOf<String, TableSchema.ColumnSpec>()
        _columnsSearchRecord.put("text", TableSchema.ColumnSpec(1, "text", "TEXT", null, true, 1))
        _columnsSearchRecord.put("createTimeMillis", TableSchema.ColumnSpec(0, "createTimeMillis", "INTEGER", null, true, 1))
        val _foreignKeysSearchRecord: MutableSet<TableSchema.ForeignKeySpec> = mutableSetOf<TableSchema.ForeignKeySpec>()
        val _indicesSearchRecord: MutableSet<TableSchema.IndexSpec> = mutableSetOf<TableSchema.IndexSpec>()
        val _infoSearchRecord: TableSchema = TableSchema("search_record", _columnsSearchRecord, _foreignKeysSearchRecord, _indicesSearchRecord)
        val _existingSearchRecord: TableSchema = TableSchema.read("search_record", connection)
        if(!_infoSearchRecord.equals(_existingSearchRecord)) {
            return RoomOpenDelegate.ValidationResult(false, "search_record(com.zalsabex.android.mediaprovider.db.SearchRecord).\n Expected:\n" + _infoSearchRecord + "\n" + " Found:\n" + _existingSearchRecord)
        }
        // Same check for delete_web_history. Its specs must also match the DDL in
        // DeleteWebHistoryMigration.
        val _columnsDeleteWebHistory: MutableMap<String, TableSchema.ColumnSpec> = mutableMapOf<String, TableSchema.ColumnSpec>()
        _columnsDeleteWebHistory.put("url", TableSchema.ColumnSpec(1, "url", "TEXT", null, true, 1))
        _columnsDeleteWebHistory.put("deleteTimeMillis", TableSchema.ColumnSpec(0, "deleteTimeMillis", "INTEGER", null, true, 1))
        val _foreignKeysDeleteWebHistory: MutableSet<TableSchema.ForeignKeySpec> = mutableSetOf<TableSchema.ForeignKeySpec>()
        val _indicesDeleteWebHistory: MutableSet<TableSchema.IndexSpec> = mutableSetOf<TableSchema.IndexSpec>()
        val _infoDeleteWebHistory: TableSchema = TableSchema("delete_web_history", _columnsDeleteWebHistory, _foreignKeysDeleteWebHistory, _indicesDeleteWebHistory)
        val _existingDeleteWebHistory: TableSchema = TableSchema.read("delete_web_history", connection)
        if(!_infoDeleteWebHistory.equals(_existingDeleteWebHistory)) {
            return RoomOpenDelegate.ValidationResult(false, "delete_web_history(com.zalsabex.android.mediaprovider.db.DeleteWebHistoryBean).\n Expected:\n" + _infoDeleteWebHistory + "\n" + " Found:\n" + _existingDeleteWebHistory)
        }
        // Reached only when all three tables match their expected schemas.
        return RoomOpenDelegate.ValidationResult(true, null)
    }
}
