/*
 * Concrete Room database bound to the single table fav_web_site. Clearing and invalidation
 * tracking target that table. Opening is delegated to a FavoriteOpenDelegate built around this
 * object. getDao hands out one lazily built FavoriteDao_Impl. No auto-migrations are declared, so
 * version upgrades rely on the migrations that NovaDatabase registers when it builds the database.
 */
package free.video.downloader.converter.music.model

import androidx.room.InvalidationTracker
import androidx.room.RoomOpenDelegate
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import favorites.FavoriteDao
import favorites.FavoriteDao_Impl
import favorites.FavoriteOpenDelegate
import androidx.sqlite.SQLiteConnection
import kotlin.reflect.KClass

class NovaDatabase_Impl: NovaDatabase() {
    /**
     * Built on the first getDao call and then reused, so all callers share one DAO bound to this
     * database.
     */
    private val daoLazy = lazy<FavoriteDao> { FavoriteDao_Impl(this) }

    override fun clearAllTables() {
        performClear(false, "fav_web_site")
    }

    protected override fun createInvalidationTracker(): InvalidationTracker =
        InvalidationTracker(this, mutableMapOf<String, String>(), mutableMapOf<String, Set<String>>(), "fav_web_site")

    override fun createAutoMigrations(autoMigrationSpecs: Map<KClass<out AutoMigrationSpec>, AutoMigrationSpec>): List<Migration> =
        mutableListOf<Migration>()

    override fun getRequiredAutoMigrationSpecClasses(): Set<KClass<out AutoMigrationSpec>> =
        mutableSetOf<KClass<out AutoMigrationSpec>>()

    override fun getRequiredTypeConverterClasses(): Map<KClass<*>, List<KClass<*>>> =
        mutableMapOf<KClass<*>, List<KClass<*>>>().apply { put(FavoriteDao::class, emptyList()) }

    override fun createOpenDelegate(): RoomOpenDelegate =
        FavoriteOpenDelegate(this)

    override fun getDao(): FavoriteDao = daoLazy.value

    /** For the open delegate, which sits outside this class: Room keeps this call protected. */
    fun initInvalidationTracker(connection: SQLiteConnection) = internalInitInvalidationTracker(connection)
}
