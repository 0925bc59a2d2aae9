/*
 * Keeps one Room database file, label_db, for the whole process. init builds it lazily, and
 * getInstance returns null until init has run.
 */
package free.video.downloader.converter.music.data.db

import android.content.Context

import androidx.room.Room
import androidx.room.RoomDatabase

public abstract class LabelBeanDatabase : RoomDatabase() {
  public abstract fun labelBeanDao(): LabelBeanDao

  public companion object {
    @Volatile
    private var instance: LabelBeanDatabase? = null

    public fun getInstance(): LabelBeanDatabase? = instance

    /**
     * The volatile check skips the lock once the database exists. The second check inside
     * synchronized stops two racing threads from each building one.
     */
    public fun init(context: Context) {
      if (instance == null) {
        synchronized(this) {
          if (instance == null) {
              val builder: RoomDatabase.Builder<LabelBeanDatabase> =
                  Room.databaseBuilder<LabelBeanDatabase>(context.getApplicationContext(), LabelBeanDatabase::class.java,
                      "label_db")
              builder.addCallback(LabelBeanDatabaseInitCallback())
              // This lets DAO calls run on the main thread without Room rejecting them.
              builder.allowMainThreadQueries()
              instance = builder.build()
          }
        }
      }
    }
  }
}
