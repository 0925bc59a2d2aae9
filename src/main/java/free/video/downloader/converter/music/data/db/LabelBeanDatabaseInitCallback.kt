/*
 * A database callback with no overridden hooks, registered when the label database is built.
 */
package free.video.downloader.converter.music.data.db

import androidx.room.RoomDatabase

@Suppress("MemberVisibilityCanBePrivate")
class LabelBeanDatabaseInitCallback : RoomDatabase.Callback()
