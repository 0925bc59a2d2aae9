package app.history

import db.migration.Migration
import sqlitedb.SqlDatabase

class DeleteWebHistoryMigration(startVersion: Int, endVersion: Int, val variant: Int) : Migration(startVersion, endVersion) {
    override fun migrate2(db: SqlDatabase) {
        // Any variant other than 0 adds isImg to media_info, with DEFAULT 0 for existing rows.
        when (variant) {
            // Matches the delete_web_history DDL in createAllTables, so validation passes after
            // migrating.
            0 -> db.execSql("CREATE TABLE IF NOT EXISTS `delete_web_history` (`url` TEXT NOT NULL, `deleteTimeMillis` INTEGER NOT NULL, PRIMARY KEY(`url`))")

            else -> db.execSql("ALTER TABLE `media_info` ADD COLUMN `isImg` INTEGER NOT NULL DEFAULT 0;")
        }
    }
}
