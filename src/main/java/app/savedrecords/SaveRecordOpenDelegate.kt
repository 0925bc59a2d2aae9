/*
 * Room open delegate for a schema at version 1 with a single save_record table. It creates that
 * table plus the master table holding the identity hash, and drops save_record on destructive
 * paths. On open it starts the database's invalidation tracker, and before migration it removes
 * FTS sync triggers. It also validates the on-disk table against the expected columns.
 */
package app.savedrecords

import androidx.room.util.TableInfo
import androidx.room.util.dropFtsSyncTriggers
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL
import free.video.downloader.converter.music.brasatro.whatsapp.entity.WaDatabase_Impl

import androidx.room.RoomOpenDelegate

/**
 * The first hash passed here is the same string written into room_master_table when the tables are
 * created.
 */
class SaveRecordOpenDelegate(val database: WaDatabase_Impl) : RoomOpenDelegate(
    1,
    "7adb93f97f009750aa0417c0f60d0f4e",
    "529af2774072d70138f1f62ac53f9d7f",
) {

    override fun createAllTables(connection: SQLiteConnection) {
        connection.execSQL("CREATE TABLE IF NOT EXISTS `save_record` (`fileName` TEXT NOT NULL, `savedUri` TEXT NOT NULL, `waApp` TEXT NOT NULL, PRIMARY KEY(`fileName`))")
        connection.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
        // The fixed id 42 with INSERT OR REPLACE keeps a single master row, whose hash Room checks
        // on later opens.
        connection.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '7adb93f97f009750aa0417c0f60d0f4e')")
    }

    override fun dropAllTables(connection: SQLiteConnection) {
        // Only save_record is dropped; room_master_table stays in place.
        connection.execSQL("DROP TABLE IF EXISTS `save_record`")
    }

    override fun onOpen(connection: SQLiteConnection) {
        database.initInvalidationTracker(connection)
    }

    override fun onCreate(connection: SQLiteConnection) {
    }

    override fun onPreMigrate(connection: SQLiteConnection) {
        dropFtsSyncTriggers(connection)
    }

    override fun onPostMigrate(connection: SQLiteConnection) {
    }

    override fun onValidateSchema(connection: SQLiteConnection): RoomOpenDelegate.ValidationResult {
        val columnsSaveRecord = mutableMapOf<String, TableInfo.Column>()
        // fileName has primary-key position 1, while the other columns use 0, meaning not part of
        // the key; every column is TEXT NOT NULL.
        columnsSaveRecord["fileName"] = TableInfo.Column("fileName", "TEXT", true, 1, null, 1)
        columnsSaveRecord["savedUri"] = TableInfo.Column("savedUri", "TEXT", true, 0, null, 1)
        columnsSaveRecord["waApp"] = TableInfo.Column("waApp", "TEXT", true, 0, null, 1)
        val foreignKeysSaveRecord = mutableSetOf<TableInfo.ForeignKey>()
        val indicesSaveRecord = mutableSetOf<TableInfo.Index>()
        val infoSaveRecord = TableInfo("save_record", columnsSaveRecord, foreignKeysSaveRecord, indicesSaveRecord)
        val existingSaveRecord = TableInfo.read(connection, "save_record")
        // Any difference in columns, foreign keys or indices fails validation, with a message
        // showing the expected and found table info.
        if (!infoSaveRecord.equals(existingSaveRecord)) {
            return RoomOpenDelegate.ValidationResult(
                false,
                "save_record(free.video.downloader.converter.music.brasatro.whatsapp.entity.StatusSaveRecord).\n" +
                    " Expected:\n" + infoSaveRecord + "\n" +
                    " Found:\n" + existingSaveRecord
            )
        }
        return RoomOpenDelegate.ValidationResult(true, null)
    }
}
