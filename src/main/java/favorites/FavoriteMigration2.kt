/*
 * Creates the bookmark table from the same shared statement as the first migration, doing nothing
 * when the table is already there.
 */
package favorites

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

/** Brings nova_db from version 2 to 3: the bookmark table exists in the current shape. */
class FavoriteMigration2(startVersion: Int, endVersion: Int) : Migration(startVersion, endVersion) {
    override fun migrate(db: SupportSQLiteDatabase) {
        db.execSQL(FavoriteOpenDelegate.CREATE_FAV_WEB_SITE)
    }
}
