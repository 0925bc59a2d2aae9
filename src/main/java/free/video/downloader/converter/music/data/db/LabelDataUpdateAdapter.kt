/*
 * Binds a LabelData into an update that rewrites every label_bean column of the row with the same
 * id.
 */
package free.video.downloader.converter.music.data.db

import androidx.room.EntityDeleteOrUpdateAdapter

import androidx.sqlite.SQLiteStatement

import free.video.downloader.converter.music.data.LabelData

internal class LabelDataUpdateAdapter : EntityDeleteOrUpdateAdapter<LabelData>() {
  /**
   * OR ABORT stops this statement if a constraint fails.
   */
  protected override fun createQuery(): String = "UPDATE OR ABORT `label_bean` SET `id` = ?,`iconUrl` = ?,`title` = ?,`url` = ?,`selected` = ?,`createTime` = ?,`operateTime` = ?,`crateLabelId` = ? WHERE `id` = ?"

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
    // Position 9 fills the WHERE clause with the same id as position 1, so the id itself never
    // changes. A missing row is not inserted.
    statement.bindText(9, entity.id)
  }
}
