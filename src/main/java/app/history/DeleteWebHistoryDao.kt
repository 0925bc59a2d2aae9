/*
 * Declares delete_web_history access carried out by DeleteWebHistoryDao_Impl: read every row, or
 * insert one that replaces any row with the same url.
 */
package app.history

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface DeleteWebHistoryDao {
    @Query("SELECT * from delete_web_history")
    fun getAll(): List<DeleteWebHistoryBean>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(webHistory: DeleteWebHistoryBean)
}
