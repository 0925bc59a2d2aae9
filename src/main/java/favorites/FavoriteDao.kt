/*
 * Declares the bookmark table's reads and writes, which FavoriteDao_Impl carries out on
 * fav_web_site.
 */
package favorites

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import free.video.downloader.converter.music.data.FavoriteBean

@Dao
interface FavoriteDao {
    @Query("SELECT * from fav_web_site order by createTime desc")
    fun getAll(): List<FavoriteBean>

    /**
     * REPLACE keys on url, so bookmarking the same page again overwrites its row.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(bean: FavoriteBean)

    @Delete
    fun delete(bean: FavoriteBean)
}
