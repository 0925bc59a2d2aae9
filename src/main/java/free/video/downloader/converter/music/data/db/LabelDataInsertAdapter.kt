/*
 * Binds every LabelData field into an insert on label_bean. Placeholder positions 1 to 8 follow
 * the order of the column list.
 */
package free.video.downloader.converter.music.data.db

import androidx.room.EntityInsertAdapter

import androidx.sqlite.SQLiteStatement

import free.video.downloader.converter.music.data.LabelData

internal class LabelDataInsertAdapter : EntityInsertAdapter<LabelData>() {
  /**
   * OR REPLACE means an existing row with the same id is replaced rather than raising a conflict.
   */
  protected override fun createQuery(): String = "INSERT OR REPLACE INTO `label_bean` (`id`,`iconUrl`,`title`,`url`,`selected`,`createTime`,`operateTime`,`crateLabelId`) VALUES (?,?,?,?,?,?,?,?)"

  protected override fun bind(statement: SQLiteStatement, entity: LabelData) {
    statement.bindText(1, entity.id)
    val _tmpIconUrl: String? = entity.iconUrl
    if (_tmpIconUrl == null) {
      statement.bindNull(2)
    } else {
      statement.bindText(2, _tmpIconUrl)
    }
    statement.bindText(3, entity.title)
    statement.bindText(4, entity.url)
    // selected is stored as 1 or 0, which getAll reads back as a boolean.
    val _tmp: Int = if (entity.selected) 1 else 0
    statement.bindLong(5, _tmp.toLong())
    statement.bindLong(6, entity.createTime)
    statement.bindLong(7, entity.operateTime)
    val _tmpCrateLabelId: String? = entity.crateLabelId
    if (_tmpCrateLabelId == null) {
      statement.bindNull(8)
    } else {
      statement.bindText(8, _tmpCrateLabelId)
    }
  }
}
