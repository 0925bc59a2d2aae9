/*
 * Adds one nullable text column to media_info, title for variant 0 and extractorSource for any
 * other; existing rows get null there.
 */
package app.history

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class MediaInfoColumnsMigration(startVersion: Int, endVersion: Int, val variant: Int) : Migration(startVersion, endVersion) {
    override fun migrate(db: SupportSQLiteDatabase) {
        when (variant) {
            0 -> db.execSQL("ALTER TABLE media_info ADD COLUMN title TEXT")

            else -> db.execSQL("ALTER TABLE `media_info` ADD COLUMN `extractorSource` TEXT;")
        }
    }
}
