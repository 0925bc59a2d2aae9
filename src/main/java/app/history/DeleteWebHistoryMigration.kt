/*
 * Variant 0 creates delete_web_history; any other variant adds isImg to media_info, where DEFAULT
 * 0 is required for a NOT NULL column and fills existing rows.
 */
package app.history

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class DeleteWebHistoryMigration(startVersion: Int, endVersion: Int, val variant: Int) : Migration(startVersion, endVersion) {
    override fun migrate(db: SupportSQLiteDatabase) {
        when (variant) {
            0 -> db.execSQL("CREATE TABLE IF NOT EXISTS `delete_web_history` (`url` TEXT NOT NULL, `deleteTimeMillis` INTEGER NOT NULL, PRIMARY KEY(`url`))")

            else -> db.execSQL("ALTER TABLE `media_info` ADD COLUMN `isImg` INTEGER NOT NULL DEFAULT 0;")
        }
    }
}
