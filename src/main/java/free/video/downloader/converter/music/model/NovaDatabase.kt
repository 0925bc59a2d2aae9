/*
 * Declares the Room database file nova_db, whose data access object is FavoriteDao, and builds one
 * process-wide instance on demand. getInstance uses double-checked locking over a volatile field
 * and builds from the application context. The build allows queries on the main thread and
 * registers migrations for schema versions 1 to 2 and 2 to 3.
 */
package free.video.downloader.converter.music.model

import android.content.Context
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteDatabase
import favorites.FavoriteDao
import favorites.FavoriteMigration1
import favorites.FavoriteMigration2

abstract class NovaDatabase : RoomDatabase() {

    abstract fun getDao(): FavoriteDao

    companion object {
        @Volatile
        var instance: NovaDatabase? = null

        fun getInstance(context: Context): NovaDatabase {
            if (instance == null) {
                synchronized(NovaDatabase::class.java) {
                    // The second null check inside the lock stops two threads that both passed the
                    // first check from building two databases.
                    if (instance == null) {
                        instance = Room.databaseBuilder(
                            context.applicationContext,
                            NovaDatabase::class.java, "nova_db"
                        ).addCallback(migrationCallback).allowMainThreadQueries()
                            .addMigrations(FavoriteMigration1(1, 2))
                            .addMigrations(FavoriteMigration2(2, 3))
                            .build()
                    }
                }
            }
            // This is non-null here because the locked block either found an instance or just
            // assigned one.
            return instance!!
        }

        /**
         * onCreate only calls the base implementation, so this callback adds nothing when the
         * database file is first created.
         */
        private val migrationCallback = object : RoomDatabase.Callback() {
            override fun onCreate(db: SupportSQLiteDatabase) {
                super.onCreate(db)
            }
        }
    }
}
