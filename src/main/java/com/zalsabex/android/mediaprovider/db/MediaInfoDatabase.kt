/*
 * Opens the one Room database file, media_provider, which getInstance builds lazily, and hands out
 * its three DAOs. The migrations chain every older version step by step to the current one.
 */
package com.zalsabex.android.mediaprovider.db

import android.content.Context
import androidx.room.Room
import androidx.room.RoomDatabase
import app.history.CreateMediaTablesMigration
import app.history.DeleteWebHistoryDao
import app.history.DeleteWebHistoryMigration
import app.history.DropMediaTablesMigration
import app.history.MediaInfoColumnsMigration
import app.history.RenameInfoMigration
import app.history.SearchRecordDao
import app.history.WebHistoryDao
import app.history.WebHistorySearchMigration

/**
 * The web-history database (v7): web_history, search_record and delete_web_history. Its earlier
 * versions held media tables; the variant-0 migrations of app/history lead from them to v7.
 */
abstract class MediaInfoDatabase : RoomDatabase() {

    abstract fun webHistoryDao(): WebHistoryDao

    abstract fun searchRecordDao(): SearchRecordDao

    abstract fun deleteWebHistoryDao(): DeleteWebHistoryDao

    companion object {
        @Volatile
        private var instance: MediaInfoDatabase? = null

        fun getInstance(context: Context): MediaInfoDatabase {
            // The second check inside the lock stops two threads that both saw null from building
            // two databases.
            return instance ?: synchronized(MediaInfoDatabase::class.java) {
                // The application context keeps the singleton from holding an activity. Each
                // migration covers one step, so a version 4 database runs 4 to 5, 5 to 6 and 6 to
                // 7. allowMainThreadQueries stops Room from throwing when a DAO is used on the
                // main thread.
                instance ?: Room.databaseBuilder(context.applicationContext, MediaInfoDatabase::class.java, "media_provider")
                    .addMigrations(CreateMediaTablesMigration(1, 2))
                    .addMigrations(RenameInfoMigration(2, 3, variant = 0))
                    .addMigrations(MediaInfoColumnsMigration(3, 4, variant = 0))
                    .addMigrations(WebHistorySearchMigration(4, 5, variant = 0))
                    .addMigrations(DropMediaTablesMigration(5, 6, variant = 0))
                    .addMigrations(DeleteWebHistoryMigration(6, 7, variant = 0))
                    .allowMainThreadQueries()
                    .build()
                    .also { instance = it }
            }
        }
    }
}
