/*
 * Declares the tab table's writes and the newest-first read that LabelBeanDao_Impl carries out on
 * label_bean.
 */
package free.video.downloader.converter.music.data.db

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import free.video.downloader.converter.music.data.LabelData

@Dao
interface LabelBeanDao {
    /**
     * REPLACE overwrites rows whose id already exists, so saving all tabs again updates them.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(mediaDataList: List<LabelData>)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(info: LabelData)

    @Update
    fun update(info: LabelData)

    @Delete
    fun delete(info: LabelData)

    /**
     * Rows are matched by the primary key id only.
     */
    @Delete
    fun delete(list: HashSet<LabelData>)

    @Query("SELECT * from label_bean order by createTime desc")
    fun getAll(): List<LabelData>
}
