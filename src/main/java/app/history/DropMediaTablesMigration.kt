package app.history

import db.migration.Migration
import sqlitedb.SqlDatabase

class DropMediaTablesMigration(startVersion: Int, endVersion: Int, val variant: Int) : Migration(startVersion, endVersion) {
    override fun migrate2(db: SqlDatabase) {
        when (variant) {
            0 -> {
                // No IF EXISTS here: if any of these tables is absent, the statement throws and
                // the migration stops.
                db.execSql("DROP TABLE `media_meta_info`")
                db.execSql("DROP TABLE `child_media_info`")
                db.execSql("DROP TABLE `task_info`")
                db.execSql("DROP TABLE `rename_info`")
                db.execSql("DROP TABLE `media_info`")
            }

            else -> db.execSql("ALTER TABLE `media_info` ADD COLUMN `quality` TEXT;")
        }
    }
}
