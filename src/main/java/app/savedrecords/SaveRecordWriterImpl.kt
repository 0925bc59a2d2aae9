package app.savedrecords

import androidx.room.RoomDatabase
import androidx.room.EntityInsertAdapter
import androidx.room.util.performBlocking
import androidx.sqlite.SQLiteStatement

class SaveRecordWriterImpl(
    val database: RoomDatabase
) : SaveRecordWriter {

    /**
     * An implementation of [f_2] that inserts [StatusSaveRecord] rows
     * into the corresponding database table.
     */
    val insertionAdapter = SaveRecordInsertionAdapter()

    /**
     * Inserts a [StatusSaveRecord] into the database.
     */
    override fun insert(status: StatusSaveRecord) {
        performBlocking(database, false, true, {
            // INSERT OR IGNORE on the fileName primary key leaves an existing row unchanged and
            // raises no error.
            insertionAdapter.insert(it, status)
        })
    }

    /**
     * [f_2] implementation that inserts a single [StatusSaveRecord]
     * into the `save_record` table of the database.
     *
     * Each row contains the `fileName`, the `savedUri`, and the app (`waApp`)
     * related to the save record.
     */
    class SaveRecordInsertionAdapter : EntityInsertAdapter<StatusSaveRecord>() {
        /**
         * Provides the SQL query for inserting a new [StatusSaveRecord] into the `save_record` table.
         */
        override fun createQuery(): String =
            "INSERT OR IGNORE INTO `save_record` (`fileName`,`savedUri`,`waApp`) VALUES (?,?,?)"

        /**
         * Binds the properties of a [StatusSaveRecord] to the statement parameters.
         * The app column is always "WhatsApp".
         */
        override fun bind(statement: SQLiteStatement, entity: StatusSaveRecord) {
            // Parameter indexes are 1-based and follow the INSERT column order: fileName,
            // savedUri, waApp.
            statement.bindText(1, entity.fileName)
            statement.bindText(2, entity.savedUri)
            // The entity has no app field, so this value is bound as a constant.
            statement.bindText(3, "WhatsApp")
        }
    }
}
