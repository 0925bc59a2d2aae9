package app.savedrecords

import app.imagetarget.RoomTransactionHelper
import app.sqlite.SqlConnection
import free.video.downloader.converter.music.brasatro.whatsapp.entity.WaDatabase_Impl
import schema.TableSchema
import sql.SqlExecutor

import androidx.room.y_2

/**
 * The first hash string is the value written into room_master_table below, and the two must stay
 * identical.
 */
class SaveRecordOpenDelegate(val database: WaDatabase_Impl) : y_2(
    1,
    "7adb93f97f009750aa0417c0f60d0f4e",
    "529af2774072d70138f1f62ac53f9d7f",
) {

    override fun createAllTables(connection: SqlConnection) {
        // fileName alone is the primary key, which is why a repeated name is skipped on insert.
        SqlExecutor.execute("CREATE TABLE IF NOT EXISTS `save_record` (`fileName` TEXT NOT NULL, `savedUri` TEXT NOT NULL, `waApp` TEXT NOT NULL, PRIMARY KEY(`fileName`))", connection)
        SqlExecutor.execute("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)", connection)
        // INSERT OR REPLACE on the fixed id keeps a single identity row even if creation runs
        // again.
        SqlExecutor.execute("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '7adb93f97f009750aa0417c0f60d0f4e')", connection)
    }

    override fun dropAllTables(connection: SqlConnection) {
        // Only save_record is dropped, and room_master_table stays in place.
        SqlExecutor.execute("DROP TABLE IF EXISTS `save_record`", connection)
    }

    override fun onOpen(connection: SqlConnection) {
        database.internalInitInvalidationTracker(connection)
    }

    override fun onCreate(connection: SqlConnection) {
    }

    override fun onPreMigrate(connection: SqlConnection) {
        RoomTransactionHelper.prepareMigration(connection)
    }

    override fun onPostMigrate(connection: SqlConnection) {
    }

    override fun onValidateSchema(connection: SqlConnection): y_2.a_2 {
        val columnsSaveRecord = mutableMapOf<String, TableSchema.Column>()
        // These entries must mirror the CREATE TABLE above. A column changed there without a
        // matching change here fails validation.
        columnsSaveRecord["fileName"] = TableSchema.Column(1, "fileName", "TEXT", null, true, 1)
        columnsSaveRecord["savedUri"] = TableSchema.Column(0, "savedUri", "TEXT", null, true, 1)
        columnsSaveRecord["waApp"] = TableSchema.Column(0, "waApp", "TEXT", null, true, 1)
        val foreignKeysSaveRecord = mutableSetOf<TableSchema.ForeignKey>()
        val indicesSaveRecord = mutableSetOf<TableSchema.Index>()
        val infoSaveRecord = TableSchema("save_record", columnsSaveRecord, foreignKeysSaveRecord, indicesSaveRecord)
        val existingSaveRecord = TableSchema.Reader.read("save_record", connection)
        // A mismatch returns false with the expected and found descriptions instead of throwing
        // here.
        if (!infoSaveRecord.equals(existingSaveRecord)) {
            return y_2.a_2(
                false,
                "save_record(free.video.downloader.converter.music.brasatro.whatsapp.entity.StatusSaveRecord).\n" +
                    " Expected:\n" + infoSaveRecord + "\n" +
                    " Found:\n" + existingSaveRecord
            )
        }
        return y_2.a_2(true, null)
    }
}
