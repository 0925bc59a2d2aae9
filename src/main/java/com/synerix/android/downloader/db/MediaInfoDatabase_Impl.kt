/*
 * Connects the Room runtime to this schema: it supplies the open delegate, the two auto-migration
 * steps, the single observed table "media_info" and the DAO. The DAO is created on first use and
 * the same object is returned for every later getMediaInfoDao call.
 */
package com.synerix.android.downloader.db

import androidx.room.InvalidationTracker
import androidx.room.RoomOpenDelegate
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.sqlite.SQLiteConnection
import media.info.db.MediaInfoDao
import media.info.db.MediaInfoRepository
import schema.MediaInfoOpenDelegate
import kotlin.reflect.KClass

@Suppress("unused")
internal class MediaInfoDatabase_Impl : MediaInfoDatabase() {
    private val dao: MediaInfoRepository by lazy {
        MediaInfoDao(this)
    }

    override fun createOpenDelegate(): RoomOpenDelegate {
        return MediaInfoOpenDelegate(this)
    }

    override fun createAutoMigrations(
        autoMigrationSpecs: Map<KClass<out AutoMigrationSpec>, AutoMigrationSpec>,
    ): List<Migration> {
        return buildList {
            // These two steps fill the 15→16 and 24→25 gaps in the addMigrations chain of
            // MediaInfoDatabase.getInstance.
            add(Migration15To16())
            add(Migration24To25())
        }
    }

    override fun getRequiredTypeConverterClasses(): Map<KClass<*>, List<KClass<*>>> {
        return buildMap {
            put(MediaInfoRepository::class, emptyList())
        }
    }

    override fun getRequiredAutoMigrationSpecClasses(): Set<KClass<out AutoMigrationSpec>> {
        return buildSet<KClass<out AutoMigrationSpec>> {}
    }

    override fun createInvalidationTracker(): InvalidationTracker {
        val mapShadowingDetails = mutableMapOf<String, String>()
        val implementationDetailsMap = mutableMapOf<String, Set<String>>()
        // Only "media_info" is tracked, so invalidation observers react only to writes on that
        // table. Both maps are empty because no shadow tables or views are declared.
        return InvalidationTracker(
            this,
            mapShadowingDetails,
            implementationDetailsMap,
            "media_info",
        )
    }

    override fun clearAllTables() {
        // Deletes the rows of media_info only, since it is the one table named here.
        performClear(false, "media_info")
    }

    fun initInvalidationTracker(connection: SQLiteConnection) = internalInitInvalidationTracker(connection)

    override fun getMediaInfoDao(): MediaInfoRepository {
        return dao
    }
}
