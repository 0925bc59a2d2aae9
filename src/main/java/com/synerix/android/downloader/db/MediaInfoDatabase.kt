/*
 * Keeps one Room database for media info records, stored in the "nova_media_info" file, and opens
 * it with a chain of hand-written migrations. getInstance uses double-checked locking on the class
 * object with a @Volatile field, so concurrent first callers still end up sharing a single
 * instance. The registered steps cover versions 1 to 15 and 16 to 24; the 15→16 and 24→25 steps
 * come from createAutoMigrations in MediaInfoDatabase_Impl. Main-thread queries are allowed, so
 * DAO calls made from the UI thread are not rejected.
 */
package com.synerix.android.downloader.db

import android.content.Context
import androidx.room.Room
import androidx.room.RoomDatabase
import app.history.DeleteWebHistoryMigration
import app.history.DropMediaTablesMigration
import app.history.MediaInfoColumnsMigration
import app.history.RenameInfoMigration
import app.history.WebHistorySearchMigration
import media.info.db.MediaInfo
import media.info.db.MediaInfoRepository
import schema.Migration10To11
import schema.Migration11To12
import schema.Migration12To13
import schema.Migration13To14
import schema.Migration14To15
import schema.Migration20To21
import schema.Migration21To22
import schema.Migration22To23
import schema.Migration23To24
import schema.Migration2To3
import schema.Migration3To4
import schema.Migration4To5
import schema.Migration5To6
import schema.Migration6To7
import schema.Migration7To8
import schema.Migration8To9
import schema.Migration9To10

abstract class MediaInfoDatabase : RoomDatabase() {

    /**
     * Implemented by MediaInfoDatabase_Impl, which returns one lazily built MediaInfoDao per
     * database object.
     */
    abstract fun getMediaInfoDao(): MediaInfoRepository

    companion object {
        /**
         * Volatile makes the assignment made inside the lock visible to threads that read the
         * field on the unlocked fast path.
         */
        @Volatile
        private var instance: MediaInfoDatabase? = null

        private val cache = HashMap<MediaInfo, MediaInfo>()

        fun getInstance(context: Context): MediaInfoDatabase {
            // The first check skips the lock once the database exists; the second check inside the
            // lock stops two racing threads from each building a database.
            return instance ?: synchronized(MediaInfoDatabase::class.java) {
                // The application context keeps the singleton from holding on to an Activity. Room
                // joins these steps with the auto migrations to find a path, so a version 14 file
                // runs Migration14To15, then Migration15To16, then RenameInfoMigration, and so on
                // up to the latest version.
                instance ?: Room.databaseBuilder(
                    context.applicationContext,
                    MediaInfoDatabase::class.java,
                    "nova_media_info"
                ).addMigrations(DeleteWebHistoryMigration(1, 2, variant = 1))
                    .addMigrations(Migration2To3(2, 3))
                    .addMigrations(Migration3To4(3, 4))
                    .addMigrations(Migration4To5(4, 5))
                    .addMigrations(Migration5To6(5, 6))
                    .addMigrations(Migration6To7(6, 7))
                    .addMigrations(Migration7To8(7, 8))
                    .addMigrations(Migration8To9(8, 9))
                    .addMigrations(Migration9To10(9, 10))
                    .addMigrations(Migration10To11(10, 11))
                    .addMigrations(Migration11To12(11, 12))
                    .addMigrations(Migration12To13(12, 13))
                    .addMigrations(Migration13To14(13, 14))
                    .addMigrations(Migration14To15(14, 15))
                    .addMigrations(RenameInfoMigration(16, 17, variant = 1))
                    .addMigrations(MediaInfoColumnsMigration(17, 18, variant = 1))
                    .addMigrations(WebHistorySearchMigration(18, 19, variant = 1))
                    .addMigrations(DropMediaTablesMigration(19, 20, variant = 1))
                    .addMigrations(Migration20To21(20, 21))
                    .addMigrations(Migration21To22(21, 22))
                    .addMigrations(Migration22To23(22, 23))
                    .addMigrations(Migration23To24(23, 24))
                    .allowMainThreadQueries()
                    .build()
                    .also { instance = it }
            }
        }
    }
}
