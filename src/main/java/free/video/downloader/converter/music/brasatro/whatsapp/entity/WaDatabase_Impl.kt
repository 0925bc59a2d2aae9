/*
 * Concrete Room database bound to the single table save_record. Room's clearing and invalidation
 * tracking are pointed at that table. Opening is handed to a SaveRecordOpenDelegate built around
 * this object. Callers get one lazily created SaveRecordWriterImpl. No auto-migrations or
 * auto-migration specs are declared, so schema changes need explicit migrations supplied
 * elsewhere.
 */
package free.video.downloader.converter.music.brasatro.whatsapp.entity

import androidx.room.InvalidationTracker
import androidx.room.RoomOpenDelegate
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.sqlite.SQLiteConnection
import kotlin.reflect.KClass
import app.savedrecords.SaveRecordOpenDelegate
import app.savedrecords.SaveRecordWriter
import app.savedrecords.SaveRecordWriterImpl

class WaDatabase_Impl : WaDatabase() {
    /**
     * Built on the first getDao call and then reused, so every caller shares one writer bound to
     * this database.
     */
    private val daoLazy = lazy<SaveRecordWriter> { SaveRecordWriterImpl(this) }

    override fun clearAllTables() {
        performClear(false, "save_record")
    }

    protected override fun createInvalidationTracker(): InvalidationTracker =
        InvalidationTracker(this, mutableMapOf<String, String>(), mutableMapOf<String, Set<String>>(), "save_record")

    override fun createAutoMigrations(autoMigrationSpecs: Map<KClass<out AutoMigrationSpec>, AutoMigrationSpec>): List<Migration> =
        mutableListOf<Migration>()

    override fun getRequiredAutoMigrationSpecClasses(): Set<KClass<out AutoMigrationSpec>> =
        mutableSetOf<KClass<out AutoMigrationSpec>>()

    /**
     * SaveRecordWriter is registered with an empty converter list, so Room expects no type
     * converters for it.
     */
    override fun getRequiredTypeConverterClasses(): Map<KClass<*>, List<KClass<*>>> =
        mutableMapOf<KClass<*>, List<KClass<*>>>().apply { put(SaveRecordWriter::class, emptyList()) }

    override fun createOpenDelegate(): RoomOpenDelegate = SaveRecordOpenDelegate(this)

    override fun getDao(): SaveRecordWriter = daoLazy.value

    /** For the open delegate, which sits outside this class: Room keeps this call protected. */
    fun initInvalidationTracker(connection: SQLiteConnection) = internalInitInvalidationTracker(connection)
}
