/*
 * Upgrades the schema from version 15 to 16 by rebuilding media_info as SQLite copy-and-swap:
 * create _new_media_info with the target columns, copy the rows column by column, drop the old
 * table, then rename the new one into its place. When the connection wraps a
 * SupportSQLiteDatabase, Callback15To16 then receives that database for further work.
 * MediaInfoDatabase_Impl registers this class as an auto migration.
 */
package com.synerix.android.downloader.db

import androidx.room.driver.SupportSQLiteConnection
import androidx.room.migration.Migration
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL
import automigration.Callback15To16

internal class Migration15To16 : Migration(15, 16) {
    val callback = Callback15To16()

    override fun migrate(connection: SQLiteConnection) {
        // Any NOT NULL column here, such as sourceUrl or name, makes the copy below fail if an old
        // row holds NULL in it, and that aborts the migration.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `_new_media_info` (`taskId` INTEGER NOT NULL, `sourceUrl` TEXT NOT NULL, `downloadStartTime` INTEGER NOT NULL, `localUri` TEXT, `visited` INTEGER NOT NULL, `name` TEXT NOT NULL, `duration` REAL NOT NULL, `thumbnailUrl` TEXT, `fromUrl` TEXT, `totalSize` INTEGER NOT NULL, `isGroup` INTEGER NOT NULL, `isImg` INTEGER NOT NULL, `isAudioTag` INTEGER NOT NULL, `headerReferer` TEXT, `headerUserAgent` TEXT, `headerMap` TEXT, `dataSource` TEXT, `mimeType` TEXT, `parentTaskId` INTEGER NOT NULL, `mediaUri` TEXT, `downloadCompleteCount` INTEGER NOT NULL, `resumeTime` INTEGER NOT NULL, `targetSavePath` TEXT, `fileType` INTEGER NOT NULL, `fromChannel` TEXT, `width` INTEGER NOT NULL, `height` INTEGER NOT NULL, PRIMARY KEY(`taskId`))")
        // The INSERT and SELECT column lists match by position; changing the order in one list
        // without the other would write values into the wrong columns.
        connection.execSQL("INSERT INTO `_new_media_info` (`taskId`,`sourceUrl`,`downloadStartTime`,`localUri`,`visited`,`name`,`duration`,`thumbnailUrl`,`fromUrl`,`totalSize`,`isGroup`,`isImg`,`isAudioTag`,`headerReferer`,`headerUserAgent`,`headerMap`,`dataSource`,`mimeType`,`parentTaskId`,`mediaUri`,`downloadCompleteCount`,`resumeTime`,`targetSavePath`,`fileType`,`fromChannel`,`width`,`height`) SELECT `taskId`,`sourceUrl`,`downloadStartTime`,`localUri`,`visited`,`name`,`duration`,`thumbnailUrl`,`fromUrl`,`totalSize`,`isGroup`,`isImg`,`isAudioTag`,`headerReferer`,`headerUserAgent`,`headerMap`,`dataSource`,`mimeType`,`parentTaskId`,`mediaUri`,`downloadCompleteCount`,`resumeTime`,`targetSavePath`,`fileType`,`fromChannel`,`width`,`height` FROM `media_info`")
        // The old table must be dropped first so that the name media_info is free for the rename.
        connection.execSQL("DROP TABLE `media_info`")
        connection.execSQL("ALTER TABLE `_new_media_info` RENAME TO `media_info`")
        // The post-migration hook only runs on connections backed by a SupportSQLiteDatabase
        if (connection is SupportSQLiteConnection) {
            // This runs after the rename, so the callback sees the final table name.
            callback.onPostMigrate(connection.db)
        }
    }
}
