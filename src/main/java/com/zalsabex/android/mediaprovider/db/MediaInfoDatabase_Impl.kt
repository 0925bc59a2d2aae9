/*
 * Supplies the concrete database that Room needs behind MediaInfoDatabase. It creates the DAOs on
 * first use, names the three tables for tracking and clearing, and hands opening and schema work
 * to MediaInfoOpenDelegate. There are no auto-migrations or type converters here; the manual
 * migrations come from the builder in MediaInfoDatabase.
 */
package com.zalsabex.android.mediaprovider.db

import androidx.room.InvalidationTracker
import androidx.room.RoomOpenDelegate
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.sqlite.SQLiteConnection
import app.history.DeferredActionSupplier
import app.history.DeleteWebHistoryDao
import app.history.DeleteWebHistoryDao_Impl
import app.history.MediaInfoOpenDelegate
import app.history.SearchRecordDao
import app.history.SearchRecordDao_Impl
import app.history.WebHistoryDao
import app.history.WebHistoryDao_Impl
import kotlin.reflect.KClass

class MediaInfoDatabase_Impl : MediaInfoDatabase() {
    /**
     * Kotlin's default lazy is synchronized, so each DAO is created once, even when the first
     * calls come at the same time.
     */
    private val webHistoryDao: WebHistoryDao by lazy { WebHistoryDao_Impl(this) }

    private val searchRecordDao: SearchRecordDao by lazy { SearchRecordDao_Impl(this) }

    /**
     * Comes from DeferredActionSupplier with index 0 instead of a typed lazy, so its type is fixed
     * only by the cast in deleteWebHistoryDao.
     */
    private val deleteWebHistoryDao by lazy(DeferredActionSupplier(this, 0))

    override fun createOpenDelegate(): RoomOpenDelegate = MediaInfoOpenDelegate(this)

    override fun createAutoMigrations(autoMigrationSpecs: Map<KClass<out AutoMigrationSpec>, AutoMigrationSpec>): List<Migration> =
        mutableListOf()

    override fun getRequiredAutoMigrationSpecClasses(): Set<KClass<out AutoMigrationSpec>> = mutableSetOf()

    /**
     * Each DAO is listed with no type converters.
     */
    override fun getRequiredTypeConverterClasses(): Map<KClass<*>, List<KClass<*>>> = mutableMapOf(
        WebHistoryDao::class to emptyList(),
        SearchRecordDao::class to emptyList(),
        DeleteWebHistoryDao::class to emptyList()
    )

    override fun createInvalidationTracker(): InvalidationTracker =
        InvalidationTracker(this, mutableMapOf(), mutableMapOf(), "web_history", "search_record", "delete_web_history")

    override fun clearAllTables() {
        // false says the schema has no foreign keys, so Room adds no foreign-key handling around
        // the deletes.
        performClear(false, "web_history", "search_record", "delete_web_history")
    }

    override fun webHistoryDao(): WebHistoryDao = webHistoryDao

    override fun searchRecordDao(): SearchRecordDao = searchRecordDao

    /**
     * The cast throws if the supplier gives anything other than a DeleteWebHistoryDao.
     */
    override fun deleteWebHistoryDao(): DeleteWebHistoryDao = deleteWebHistoryDao as DeleteWebHistoryDao

    /** For the open delegate, which sits outside this class: Room keeps this call protected. */
    fun initInvalidationTracker(connection: SQLiteConnection) = internalInitInvalidationTracker(connection)
}
