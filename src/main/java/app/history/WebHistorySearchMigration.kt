/*
 * Variant 0 creates web_history and search_record with the columns and keys that the open
 * delegate's createAllTables and onValidateSchema also use, so those tables pass validation; any
 * other variant adds isSourceUrlRefreshed to media_info, filling existing rows with 0.
 */
package app.history

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class WebHistorySearchMigration(startVersion: Int, endVersion: Int, val variant: Int) : Migration(startVersion, endVersion) {
    override fun migrate(db: SupportSQLiteDatabase) {
        when (variant) {
            0 -> {
                db.execSQL("CREATE TABLE IF NOT EXISTS `web_history` (`url` TEXT NOT NULL, `title` TEXT NOT NULL, `iconLocalPath` TEXT NOT NULL, `createTimeMillis` INTEGER NOT NULL, PRIMARY KEY(`url`))")
                db.execSQL("CREATE TABLE IF NOT EXISTS `search_record` (`text` TEXT NOT NULL, `createTimeMillis` INTEGER NOT NULL, PRIMARY KEY(`text`))")
            }

            else -> db.execSQL("ALTER TABLE `media_info` ADD COLUMN `isSourceUrlRefreshed` INTEGER NOT NULL DEFAULT 0;")
        }
    }
}
