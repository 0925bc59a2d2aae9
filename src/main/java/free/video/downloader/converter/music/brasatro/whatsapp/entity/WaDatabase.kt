/*
 * Declares a Room database whose data access object is a SaveRecordWriter, with a volatile
 * companion slot for one shared instance.
 */
package free.video.downloader.converter.music.brasatro.whatsapp.entity

import androidx.room.RoomDatabase
import app.savedrecords.SaveRecordWriter

abstract class WaDatabase : RoomDatabase() {

    abstract fun getDao(): SaveRecordWriter

    companion object {
        @Volatile
        var instance: WaDatabase? = null
    }
}
