/*
 * Room entity for delete_web_history; url is the primary key, so a url appears in at most one row,
 * and toString lists both fields.
 */
package app.history

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "delete_web_history")
class DeleteWebHistoryBean(
    @PrimaryKey
    val url: String,
    val deleteTimeMillis: Long
) {
    override fun toString(): String {
        return "DeleteWebHistoryBean(url='$url', deleteTimeMillis=$deleteTimeMillis)"
    }
}
