/*
 * Variant 0 removes five media tables; any other variant adds a nullable quality column to
 * media_info, leaving existing rows null.
 */
package app.history

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class DropMediaTablesMigration(startVersion: Int, endVersion: Int, val variant: Int) : Migration(startVersion, endVersion) {
    override fun migrate(db: SupportSQLiteDatabase) {
        when (variant) {
            0 -> {
                // No DROP here uses IF EXISTS, so each table must exist or execSQL throws and the
                // migration stops.
                db.execSQL("DROP TABLE `media_meta_info`")
                db.execSQL("DROP TABLE `child_media_info`")
                db.execSQL("DROP TABLE `task_info`")
                db.execSQL("DROP TABLE `rename_info`")
                db.execSQL("DROP TABLE `media_info`")
            }

            else -> db.execSQL("ALTER TABLE `media_info` ADD COLUMN `quality` TEXT;")
        }
    }
}
