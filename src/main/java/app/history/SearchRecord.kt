/*
 * Room entity for search_record; text is the primary key, so saving the same text again replaces
 * the earlier row and its time.
 */
package app.history

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "search_record")
class SearchRecord(
    @PrimaryKey
    val text: String,
    val createTimeMillis: Long
) {
    override fun toString(): String {
        return "SearchRecord(text='$text', createTimeMillis=$createTimeMillis)"
    }
}
