/*
 * Room calls these hooks while opening nova_db: createAllTables on a fresh file, onPreMigrate
 * before migrations, onValidateSchema to compare the live table with the expected one, and onOpen
 * once the connection is ready. CREATE_FAV_WEB_SITE is shared with both migrations, so a created
 * table and a migrated one come from one statement.
 */
package favorites

import androidx.room.RoomOpenDelegate
import androidx.room.util.TableInfo
import androidx.room.util.dropFtsSyncTriggers
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL
import free.video.downloader.converter.music.model.NovaDatabase_Impl

/** Creates and validates nova_db (version 3, the single table fav_web_site). */
class FavoriteOpenDelegate(val database: NovaDatabase_Impl) : RoomOpenDelegate(
    3,
    "dfbe9ed07ae11d84e09e4e6a72e3f4ab",
    "077d710950e44aafae683d817fc66773",
) {
    override fun createAllTables(connection: SQLiteConnection) {
        connection.execSQL(CREATE_FAV_WEB_SITE)
        connection.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
        // The stored hash must stay equal to the identity hash passed to the constructor above,
        // because Room compares the two when opening.
        connection.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'dfbe9ed07ae11d84e09e4e6a72e3f4ab')")
    }

    override fun dropAllTables(connection: SQLiteConnection) {
        connection.execSQL("DROP TABLE IF EXISTS `fav_web_site`")
    }

    override fun onCreate(connection: SQLiteConnection) {
    }

    override fun onOpen(connection: SQLiteConnection) {
        database.initInvalidationTracker(connection)
    }

    override fun onPreMigrate(connection: SQLiteConnection) {
        dropFtsSyncTriggers(connection)
    }

    override fun onPostMigrate(connection: SQLiteConnection) {
    }

    override fun onValidateSchema(connection: SQLiteConnection): RoomOpenDelegate.ValidationResult {
        val columns = mutableMapOf<String, TableInfo.Column>()
        // The arguments are name, type, not-null, primary-key position and default; url has
        // position 1, the sole key column, and the others have 0.
        columns["title"] = TableInfo.Column("title", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY)
        columns["url"] = TableInfo.Column("url", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY)
        columns["createTime"] = TableInfo.Column("createTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY)
        val info = TableInfo("fav_web_site", columns, mutableSetOf(), mutableSetOf())
        val existing = TableInfo.read(connection, "fav_web_site")
        // Any difference, such as a nullable column or another key, fails validation with both
        // shapes in the message, and Room then does not open the database.
        if (info != existing) {
            return RoomOpenDelegate.ValidationResult(false,
                "fav_web_site(free.video.downloader.converter.music.data.FavoriteBean).\n Expected:\n$info\n Found:\n$existing")
        }
        return RoomOpenDelegate.ValidationResult(true, null)
    }

    companion object {
        const val CREATE_FAV_WEB_SITE = "CREATE TABLE IF NOT EXISTS `fav_web_site` (`title` TEXT NOT NULL, `url` TEXT NOT NULL, `createTime` INTEGER NOT NULL, PRIMARY KEY(`url`))"
    }
}
