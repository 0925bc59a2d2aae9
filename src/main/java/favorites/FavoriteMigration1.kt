/*
 * Runs the shared create statement, which IF NOT EXISTS makes harmless on an existing table;
 * editing that constant changes this step too.
 */
package favorites

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

/** Brings nova_db from version 1 to 2: the bookmark table exists in the current shape. */
class FavoriteMigration1(startVersion: Int, endVersion: Int) : Migration(startVersion, endVersion) {
    override fun migrate(db: SupportSQLiteDatabase) {
        db.execSQL(FavoriteOpenDelegate.CREATE_FAV_WEB_SITE)
    }
}
