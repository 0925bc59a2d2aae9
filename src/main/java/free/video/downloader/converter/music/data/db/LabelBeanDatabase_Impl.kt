/*
 * Wires label_db into Room. It builds one DAO lazily, tells the invalidation tracker that
 * label_bean is the table to watch, and supplies the open delegate that creates, drops and
 * validates that table. Room runs the delegate's hooks while opening the file, and the DAO then
 * works through this database instance.
 */
package free.video.downloader.converter.music.data.db

import androidx.room.InvalidationTracker
import androidx.room.RoomOpenDelegate
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.room.util.TableInfo
import androidx.room.util.dropFtsSyncTriggers
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL
import kotlin.reflect.KClass

/**
 * Room implementation of label_db (version 1, the single table label_bean), in the style of the
 * other *_Impl databases.
 */
class LabelBeanDatabase_Impl : LabelBeanDatabase() {
    /**
     * Lazy, so the DAO is created on first request and then shared by every caller of
     * labelBeanDao.
     */
    private val daoLazy = lazy<LabelBeanDao> { createDao(this) }

    override fun clearAllTables() {
        // Clears the one table; false tells Room there are no foreign keys to defer.
        performClear(false, "label_bean")
    }

    /**
     * Empty shadow-table and view maps leave label_bean as the only table whose changes are
     * tracked.
     */
    protected override fun createInvalidationTracker(): InvalidationTracker =
        InvalidationTracker(this, mutableMapOf<String, String>(), mutableMapOf<String, Set<String>>(), "label_bean")

    /**
     * No auto migrations exist, so the empty list and set below are all that Room receives.
     */
    override fun createAutoMigrations(autoMigrationSpecs: Map<KClass<out AutoMigrationSpec>, AutoMigrationSpec>): List<Migration> =
        mutableListOf<Migration>()

    override fun getRequiredAutoMigrationSpecClasses(): Set<KClass<out AutoMigrationSpec>> =
        mutableSetOf<KClass<out AutoMigrationSpec>>()

    override fun getRequiredTypeConverterClasses(): Map<KClass<*>, List<KClass<*>>> =
        mutableMapOf<KClass<*>, List<KClass<*>>>().apply { put(LabelBeanDao::class, LabelBeanDao_Impl.getRequiredConverters()) }

    override fun createOpenDelegate(): RoomOpenDelegate = object : RoomOpenDelegate(
        1,
        "089307952ba97c8da09b04f34021e8ac",
        "2dc4fe13eabfae0a2741976dc0f2bd1c",
    ) {
        override fun createAllTables(connection: SQLiteConnection) {
            // Primitive and @NonNull fields become NOT NULL columns, iconUrl and crateLabelId are
            // neither and stay nullable, and selected is stored as INTEGER.
            connection.execSQL("CREATE TABLE IF NOT EXISTS `label_bean` (`id` TEXT NOT NULL, `iconUrl` TEXT, `title` TEXT NOT NULL, `url` TEXT NOT NULL, `selected` INTEGER NOT NULL, `createTime` INTEGER NOT NULL, `operateTime` INTEGER NOT NULL, `crateLabelId` TEXT, PRIMARY KEY(`id`))")
            connection.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
            // Must stay equal to the identity hash passed to the delegate above, which Room
            // compares on open.
            connection.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '089307952ba97c8da09b04f34021e8ac')")
        }

        override fun dropAllTables(connection: SQLiteConnection) {
            connection.execSQL("DROP TABLE IF EXISTS `label_bean`")
        }

        override fun onCreate(connection: SQLiteConnection) {
        }

        override fun onOpen(connection: SQLiteConnection) {
            internalInitInvalidationTracker(connection)
        }

        override fun onPreMigrate(connection: SQLiteConnection) {
            // Removes Room's FTS sync triggers before migrations run.
            dropFtsSyncTriggers(connection)
        }

        override fun onPostMigrate(connection: SQLiteConnection) {
        }

        // Mirrors the create statement column by column; any mismatch in type, nullability or key
        // position fails with the expected and found shapes, and the database does not open.
        override fun onValidateSchema(connection: SQLiteConnection): RoomOpenDelegate.ValidationResult {
            val columns = mutableMapOf<String, TableInfo.Column>()
            // Key position 1 marks id as the sole primary key; all other columns have 0.
            columns["id"] = TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY)
            columns["iconUrl"] = TableInfo.Column("iconUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY)
            columns["title"] = TableInfo.Column("title", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY)
            columns["url"] = TableInfo.Column("url", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY)
            columns["selected"] = TableInfo.Column("selected", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY)
            columns["createTime"] = TableInfo.Column("createTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY)
            columns["operateTime"] = TableInfo.Column("operateTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY)
            columns["crateLabelId"] = TableInfo.Column("crateLabelId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY)
            val info = TableInfo("label_bean", columns, mutableSetOf(), mutableSetOf())
            val existing = TableInfo.read(connection, "label_bean")
            if (info != existing) {
                return RoomOpenDelegate.ValidationResult(false,
                    "label_bean(free.video.downloader.converter.music.data.LabelData).\n Expected:\n$info\n Found:\n$existing")
            }
            return RoomOpenDelegate.ValidationResult(true, null)
        }
    }

    /**
     * Every call returns the same DAO instance.
     */
    override fun labelBeanDao(): LabelBeanDao = daoLazy.value

    companion object {
        /** Builds the DAO; the lazy above calls it once per database. */
        @JvmStatic
        fun createDao(database: LabelBeanDatabase_Impl): LabelBeanDao = LabelBeanDao_Impl(database)
    }
}
