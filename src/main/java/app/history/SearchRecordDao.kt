/*
 * Declares search_record access: all records newest first by createTimeMillis, and an insert that
 * replaces any record with the same text.
 */
package app.history

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface SearchRecordDao {
    @Query("SELECT * from search_record ORDER BY createTimeMillis DESC")
    fun getAll(): List<SearchRecord>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(webHistory: SearchRecord)
}
