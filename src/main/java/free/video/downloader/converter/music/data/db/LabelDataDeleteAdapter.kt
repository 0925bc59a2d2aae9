/*
 * Binds only a LabelData's id into a delete on label_bean. Every other field is ignored when
 * matching the row.
 */
package free.video.downloader.converter.music.data.db

import androidx.room.EntityDeleteOrUpdateAdapter

import androidx.sqlite.SQLiteStatement

import free.video.downloader.converter.music.data.LabelData

internal class LabelDataDeleteAdapter : EntityDeleteOrUpdateAdapter<LabelData>() {
  protected override fun createQuery(): String = "DELETE FROM `label_bean` WHERE `id` = ?"

  protected override fun bind(statement: SQLiteStatement, entity: LabelData) {
    statement.bindText(1, entity.id)
  }
}
