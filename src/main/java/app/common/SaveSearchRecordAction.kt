/*
 * Inserts one search record with the query and the current time in milliseconds; a null database
 * or DAO skips the insert without error.
 */
package app.common

import app.history.SearchRecord
import com.zalsabex.android.mediaprovider.db.MediaInfoDatabase
import free.video.downloader.converter.music.App

/**
 * 保存一条搜索记录，时间为当前时间
 */
class SaveSearchRecordAction(private val query: String) {
    suspend operator fun invoke() {
        MediaInfoDatabase.getInstance(App.instance!!)?.searchRecordDao()?.insert(
            SearchRecord(query, System.currentTimeMillis())
        )
    }
}
