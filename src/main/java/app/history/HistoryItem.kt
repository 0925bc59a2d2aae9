/*
 * Room maps the constructor parameters to columns. title and iconLocalPath default to empty text
 * when a row is made from a URL and time only.
 */
package app.history

import android.content.Context
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * A web_history row: a visited page, its title, the saved favicon's path and the visit time. url
 * is the primary key, so each url has at most one row here.
 */
@Entity(tableName = "web_history")
class HistoryItem(
    @PrimaryKey
    val url: String,
    val createTimeMillis: Long,
    val title: String = "",
    val iconLocalPath: String = ""
) {
    /**
     * One static, mutable holder shared by every row; it is null until assigned, so readers have
     * to handle null.
     */
    companion object {
        /** The application context, set by App at start. */
        @JvmField
        var context: Context? = null
    }
}
