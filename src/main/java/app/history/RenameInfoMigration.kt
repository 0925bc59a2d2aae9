/*
 * Variant 0 creates rename_info, keyed by parentLink, targetDir and targetName together; any other
 * variant adds isM3u8 to media_info, with DEFAULT 0 filling existing rows.
 */
package app.history

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class RenameInfoMigration(startVersion: Int, endVersion: Int, val variant: Int) : Migration(startVersion, endVersion) {
    override fun migrate(db: SupportSQLiteDatabase) {
        when (variant) {
            0 -> db.execSQL("CREATE TABLE IF NOT EXISTS `rename_info` (`parentLink` TEXT NOT NULL, `targetDir` TEXT NOT NULL, `targetName` TEXT NOT NULL, `createTime` INTEGER NOT NULL, PRIMARY KEY(`parentLink`, `targetDir`, `targetName`))")

            else -> db.execSQL("ALTER TABLE `media_info` ADD COLUMN `isM3u8` INTEGER NOT NULL DEFAULT 0;")
        }
    }
}
