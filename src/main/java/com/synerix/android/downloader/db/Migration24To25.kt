/*
 * Upgrades the schema from version 24 to 25 by rebuilding media_info with the same create, copy,
 * drop and rename sequence as the 15→16 step, but with a wider column set. Callback24To25 then
 * gets the underlying SupportSQLiteDatabase, but only when the connection wraps one.
 * MediaInfoDatabase_Impl registers this class as an auto migration.
 */
package com.synerix.android.downloader.db

import androidx.room.driver.SupportSQLiteConnection
import androidx.room.migration.Migration
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL
import postmigration.Callback24To25

internal class Migration24To25: Migration(24,25) {
    val callback = Callback24To25()

    override fun migrate(connection: SQLiteConnection) {
        // Beyond the version 16 shape, this table adds isM3u8, extractorSource,
        // isSourceUrlRefreshed, quality, isDash, audioUri, isCached, socialMediaProfileUrl and
        // socialMediaAvatarUrl. taskId remains the primary key.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `_new_media_info` (`taskId` INTEGER NOT NULL, `sourceUrl` TEXT NOT NULL, `downloadStartTime` INTEGER NOT NULL, `localUri` TEXT, `visited` INTEGER NOT NULL, `name` TEXT NOT NULL, `duration` REAL NOT NULL, `thumbnailUrl` TEXT, `fromUrl` TEXT, `totalSize` INTEGER NOT NULL, `isGroup` INTEGER NOT NULL, `isImg` INTEGER NOT NULL, `isAudioTag` INTEGER NOT NULL, `headerReferer` TEXT, `headerUserAgent` TEXT, `headerMap` TEXT, `dataSource` TEXT, `mimeType` TEXT, `parentTaskId` INTEGER NOT NULL, `mediaUri` TEXT, `downloadCompleteCount` INTEGER NOT NULL, `resumeTime` INTEGER NOT NULL, `targetSavePath` TEXT, `fileType` INTEGER NOT NULL, `fromChannel` TEXT, `width` INTEGER NOT NULL, `height` INTEGER NOT NULL, `isM3u8` INTEGER NOT NULL, `extractorSource` TEXT, `isSourceUrlRefreshed` INTEGER NOT NULL, `quality` TEXT, `isDash` INTEGER NOT NULL, `audioUri` TEXT, `isCached` INTEGER NOT NULL, `socialMediaProfileUrl` TEXT, `socialMediaAvatarUrl` TEXT, PRIMARY KEY(`taskId`))")
        // The SELECT reads every new column from the old table, so a version 24 table missing any
        // of them stops the migration with a no-such-column error. The two column lists also have
        // to stay in the same order.
        connection.execSQL("INSERT INTO `_new_media_info` (`taskId`,`sourceUrl`,`downloadStartTime`,`localUri`,`visited`,`name`,`duration`,`thumbnailUrl`,`fromUrl`,`totalSize`,`isGroup`,`isImg`,`isAudioTag`,`headerReferer`,`headerUserAgent`,`headerMap`,`dataSource`,`mimeType`,`parentTaskId`,`mediaUri`,`downloadCompleteCount`,`resumeTime`,`targetSavePath`,`fileType`,`fromChannel`,`width`,`height`,`isM3u8`,`extractorSource`,`isSourceUrlRefreshed`,`quality`,`isDash`,`audioUri`,`isCached`,`socialMediaProfileUrl`,`socialMediaAvatarUrl`) SELECT `taskId`,`sourceUrl`,`downloadStartTime`,`localUri`,`visited`,`name`,`duration`,`thumbnailUrl`,`fromUrl`,`totalSize`,`isGroup`,`isImg`,`isAudioTag`,`headerReferer`,`headerUserAgent`,`headerMap`,`dataSource`,`mimeType`,`parentTaskId`,`mediaUri`,`downloadCompleteCount`,`resumeTime`,`targetSavePath`,`fileType`,`fromChannel`,`width`,`height`,`isM3u8`,`extractorSource`,`isSourceUrlRefreshed`,`quality`,`isDash`,`audioUri`,`isCached`,`socialMediaProfileUrl`,`socialMediaAvatarUrl` FROM `media_info`")
        // The drop has to come before the rename, because the rename needs the name media_info to
        // be free.
        connection.execSQL("DROP TABLE `media_info`")
        connection.execSQL("ALTER TABLE `_new_media_info` RENAME TO `media_info`")
        // The post-migration hook only runs on connections backed by a SupportSQLiteDatabase
        if (connection is SupportSQLiteConnection) {
            // Runs only after the swap, so the callback works on the rebuilt media_info table.
            callback.onPostMigrate(connection.db)
        }
    }
}
