/*
 * Room calls it to create the version 25 schema on a new database, to check the table against the
 * expected column list on every open, and around migrations. A mismatch stops Room from opening
 * the database.
 */
package schema

import androidx.room.RoomOpenDelegate
import androidx.room.util.TableInfo
import androidx.room.util.dropFtsSyncTriggers
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL
import com.synerix.android.downloader.db.MediaInfoDatabase_Impl

/** Creates and validates nova_media_info (version 25, the single table media_info). */
internal class MediaInfoOpenDelegate(val database: MediaInfoDatabase_Impl) : RoomOpenDelegate(
    25,
    "194507ce7fa552693a8681f60deb9f11",
    "194507ce7fa552693a8681f60deb9f11",
) {
    /**
     * Writes the identity hash into room_master_table under the fixed id 42, which Room reads back
     * on open, so a newly created database counts as matching this schema.
     */
    override fun createAllTables(connection: SQLiteConnection) {
        connection.execSQL(CREATE_MEDIA_INFO)
        connection.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
        connection.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '194507ce7fa552693a8681f60deb9f11')")
    }

    /**
     * Only media_info is dropped; room_master_table survives, and createAllTables overwrites its
     * row through INSERT OR REPLACE.
     */
    override fun dropAllTables(connection: SQLiteConnection) {
        connection.execSQL("DROP TABLE IF EXISTS `media_info`")
    }

    override fun onCreate(connection: SQLiteConnection) {
    }

    override fun onOpen(connection: SQLiteConnection) {
        // Runs on every open to start the invalidation tracker, which observed queries rely on to
        // learn of table changes.
        database.initInvalidationTracker(connection)
    }

    override fun onPreMigrate(connection: SQLiteConnection) {
        // Runs before any migration step and removes Room's FTS content sync triggers; this
        // schema's table defines none.
        dropFtsSyncTriggers(connection)
    }

    override fun onPostMigrate(connection: SQLiteConnection) {
    }

    override fun onValidateSchema(connection: SQLiteConnection): RoomOpenDelegate.ValidationResult {
        val columns = mutableMapOf<String, TableInfo.Column>()
        // Expected columns carry no default value, so validation does not compare the DEFAULT
        // clauses that the added-column migrations leave in the table.
        fun column(name: String, type: String, notNull: Boolean, primaryKeyPosition: Int = 0) {
            columns[name] = TableInfo.Column(name, type, notNull, primaryKeyPosition, null, TableInfo.CREATED_FROM_ENTITY)
        }
        // taskId is the only key column, at position 1, matching PRIMARY KEY(taskId) in the create
        // statement; every other column passes 0.
        column("taskId", "INTEGER", true, 1)
        column("sourceUrl", "TEXT", true)
        column("downloadStartTime", "INTEGER", true)
        column("localUri", "TEXT", false)
        column("visited", "INTEGER", true)
        column("name", "TEXT", true)
        column("duration", "REAL", true)
        column("thumbnailUrl", "TEXT", false)
        column("fromUrl", "TEXT", false)
        column("totalSize", "INTEGER", true)
        column("isGroup", "INTEGER", true)
        column("isImg", "INTEGER", true)
        column("isAudioTag", "INTEGER", true)
        column("headerReferer", "TEXT", false)
        column("headerUserAgent", "TEXT", false)
        column("headerMap", "TEXT", false)
        column("dataSource", "TEXT", false)
        column("mimeType", "TEXT", false)
        column("parentTaskId", "INTEGER", true)
        column("mediaUri", "TEXT", false)
        column("downloadCompleteCount", "INTEGER", true)
        column("resumeTime", "INTEGER", true)
        column("targetSavePath", "TEXT", false)
        column("fileType", "INTEGER", true)
        column("fromChannel", "TEXT", false)
        column("width", "INTEGER", true)
        column("height", "INTEGER", true)
        column("isM3u8", "INTEGER", true)
        column("extractorSource", "TEXT", false)
        column("isSourceUrlRefreshed", "INTEGER", true)
        column("quality", "TEXT", false)
        column("isDash", "INTEGER", true)
        column("audioUri", "TEXT", false)
        column("isCached", "INTEGER", true)
        column("socialMediaProfileUrl", "TEXT", false)
        column("socialMediaAvatarUrl", "TEXT", false)
        // Columns are matched by name, not order, and types by affinity; the empty sets mean any
        // foreign key or index found on the table fails the check.
        val info = TableInfo("media_info", columns, mutableSetOf(), mutableSetOf())
        val existing = TableInfo.read(connection, "media_info")
        // Example: a database still lacking isCached after migrating reads back without that
        // column, the maps differ, and the message prints both tables.
        if (info != existing) {
            return RoomOpenDelegate.ValidationResult(false,
                "media_info(media.info.db.MediaInfo).\n Expected:\n$info\n Found:\n$existing")
        }
        return RoomOpenDelegate.ValidationResult(true, null)
    }

    companion object {
        /**
         * Must list the same columns, types and nullability as onValidateSchema; changing one
         * without the other makes every newly created database fail validation.
         */
        const val CREATE_MEDIA_INFO = "CREATE TABLE IF NOT EXISTS `media_info` (`taskId` INTEGER NOT NULL, `sourceUrl` TEXT NOT NULL, `downloadStartTime` INTEGER NOT NULL, `localUri` TEXT, `visited` INTEGER NOT NULL, `name` TEXT NOT NULL, `duration` REAL NOT NULL, `thumbnailUrl` TEXT, `fromUrl` TEXT, `totalSize` INTEGER NOT NULL, `isGroup` INTEGER NOT NULL, `isImg` INTEGER NOT NULL, `isAudioTag` INTEGER NOT NULL, `headerReferer` TEXT, `headerUserAgent` TEXT, `headerMap` TEXT, `dataSource` TEXT, `mimeType` TEXT, `parentTaskId` INTEGER NOT NULL, `mediaUri` TEXT, `downloadCompleteCount` INTEGER NOT NULL, `resumeTime` INTEGER NOT NULL, `targetSavePath` TEXT, `fileType` INTEGER NOT NULL, `fromChannel` TEXT, `width` INTEGER NOT NULL, `height` INTEGER NOT NULL, `isM3u8` INTEGER NOT NULL, `extractorSource` TEXT, `isSourceUrlRefreshed` INTEGER NOT NULL, `quality` TEXT, `isDash` INTEGER NOT NULL, `audioUri` TEXT, `isCached` INTEGER NOT NULL, `socialMediaProfileUrl` TEXT, `socialMediaAvatarUrl` TEXT, PRIMARY KEY(`taskId`))"
    }
}
