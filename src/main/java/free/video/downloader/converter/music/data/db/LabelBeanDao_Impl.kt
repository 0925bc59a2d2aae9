/*
 * Implements LabelBeanDao over the label_bean table. Every write goes through performBlocking as a
 * writable call inside a transaction. It hands its LabelData to one of three statement adapters
 * built once in init, so each adapter owns one SQL statement shape. getAll instead runs a
 * read-only query outside a transaction and walks the result row by row to rebuild each LabelData.
 * It then sets the two fields that the constructor does not take.
 */
package free.video.downloader.converter.music.data.db

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performBlocking

import androidx.sqlite.SQLiteStatement

import free.video.downloader.converter.music.data.LabelData

import kotlin.reflect.KClass

@Suppress("UNCHECKED_CAST")
public class LabelBeanDao_Impl(
  __db: RoomDatabase,
) : LabelBeanDao {
  private val __db: RoomDatabase

  private val __insertAdapterOfLabelData: EntityInsertAdapter<LabelData>

  private val __deleteAdapterOfLabelData: EntityDeleteOrUpdateAdapter<LabelData>

  private val __updateAdapterOfLabelData: EntityDeleteOrUpdateAdapter<LabelData>
  init {
    this.__db = __db
    this.__insertAdapterOfLabelData = LabelDataInsertAdapter()
    this.__deleteAdapterOfLabelData = LabelDataDeleteAdapter()
    this.__updateAdapterOfLabelData = LabelDataUpdateAdapter()
  }

  /**
   * All rows go in one transaction. Because the insert replaces on id conflicts, a list with two
   * entries sharing an id leaves the later one stored.
   */
  public override fun insert(mediaDataList: List<LabelData>): Unit = performBlocking(__db, false, true) { _connection ->
    __insertAdapterOfLabelData.insert(_connection, mediaDataList)
  }

  public override fun insert(info: LabelData): Unit = performBlocking(__db, false, true) { _connection ->
    __insertAdapterOfLabelData.insert(_connection, info)
  }

  /**
   * Rows are matched by id, so an entity whose id is not stored changes nothing.
   */
  public override fun update(info: LabelData): Unit = performBlocking(__db, false, true) { _connection ->
    __updateAdapterOfLabelData.handle(_connection, info)
  }

  public override fun delete(info: LabelData): Unit = performBlocking(__db, false, true) { _connection ->
    __deleteAdapterOfLabelData.handle(_connection, info)
  }

  /**
   * handleMultiple deletes each entry of the set by its id inside the one transaction.
   */
  public override fun delete(list: HashSet<LabelData>): Unit = performBlocking(__db, false, true) { _connection ->
    __deleteAdapterOfLabelData.handleMultiple(_connection, list)
  }

  public override fun getAll(): List<LabelData> {
    // Newest createTime comes first.
    val _sql: String = "SELECT * from label_bean order by createTime desc"
    return performBlocking(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // Indices are looked up once before the loop, so a missing column throws here, before any
        // row is mapped.
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfIconUrl: Int = getColumnIndexOrThrow(_stmt, "iconUrl")
        val _columnIndexOfTitle: Int = getColumnIndexOrThrow(_stmt, "title")
        val _columnIndexOfUrl: Int = getColumnIndexOrThrow(_stmt, "url")
        val _columnIndexOfSelected: Int = getColumnIndexOrThrow(_stmt, "selected")
        val _columnIndexOfCreateTime: Int = getColumnIndexOrThrow(_stmt, "createTime")
        val _columnIndexOfOperateTime: Int = getColumnIndexOrThrow(_stmt, "operateTime")
        val _columnIndexOfCrateLabelId: Int = getColumnIndexOrThrow(_stmt, "crateLabelId")
        val _result: MutableList<LabelData> = mutableListOf()
        while (_stmt.step()) {
          val _item: LabelData
          val _tmpId: String
          // id, title and url are read without null checks, matching their non-null Kotlin types.
          _tmpId = _stmt.getText(_columnIndexOfId)
          val _tmpIconUrl: String?
          if (_stmt.isNull(_columnIndexOfIconUrl)) {
            _tmpIconUrl = null
          } else {
            _tmpIconUrl = _stmt.getText(_columnIndexOfIconUrl)
          }
          val _tmpTitle: String
          _tmpTitle = _stmt.getText(_columnIndexOfTitle)
          val _tmpUrl: String
          _tmpUrl = _stmt.getText(_columnIndexOfUrl)
          val _tmpSelected: Boolean
          val _tmp: Int
          // selected is stored as an integer, so any nonzero value, such as 2, reads as true.
          _tmp = _stmt.getLong(_columnIndexOfSelected).toInt()
          _tmpSelected = _tmp != 0
          val _tmpCreateTime: Long
          _tmpCreateTime = _stmt.getLong(_columnIndexOfCreateTime)
          _item = LabelData(_tmpId,_tmpIconUrl,_tmpTitle,_tmpUrl,_tmpSelected,_tmpCreateTime)
          // operateTime is not a constructor argument, so it is set on the built item.
          val _tmpOperateTime: Long
          _tmpOperateTime = _stmt.getLong(_columnIndexOfOperateTime)
          _item.setOperateTime(_tmpOperateTime)
          if (_stmt.isNull(_columnIndexOfCrateLabelId)) {
            _item.setCrateLabelId(null)
          } else {
            val _tmpCrateLabelId: String?
            _tmpCrateLabelId = _stmt.getText(_columnIndexOfCrateLabelId)
            _item.setCrateLabelId(_tmpCrateLabelId)
          }
          _result.add(_item)
        }
        _result
      } finally {
        // The statement is closed even when mapping a row throws.
        _stmt.close()
      }
    }
  }

  public companion object {
    /**
     * No type converters are needed, since every column maps to text, integer or boolean.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
