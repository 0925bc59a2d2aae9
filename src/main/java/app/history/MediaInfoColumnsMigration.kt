package app.history

import db.migration.Migration
import sqlitedb.SqlDatabase

class MediaInfoColumnsMigration(startVersion: Int, endVersion: Int, val variant: Int) : Migration(startVersion, endVersion) {
    override fun migrate2(db: SqlDatabase) {
        // variant 0 adds title and any other value adds extractorSource. Both are nullable, so
        // existing rows get NULL.
        when (variant) {
            0 -> db.execSql("ALTER TABLE media_info ADD COLUMN title TEXT")

            else -> db.execSql("ALTER TABLE `media_info` ADD COLUMN `extractorSource` TEXT;")
        }
    }
}
