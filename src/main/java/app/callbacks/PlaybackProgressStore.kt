/*
 * The preferences file is looked up on every read and is null while App.instance is null, so
 * callers must handle null.
 */
package app.callbacks

import android.content.Context
import android.content.SharedPreferences
import free.video.downloader.converter.music.App

/** Where the player keeps each video's last position (ms), keyed by its url. */
object PlaybackProgressStore {
    val prefs: SharedPreferences?
        get() = App.instance?.getSharedPreferences("play_progress", Context.MODE_PRIVATE)
}
