/*
 * Runs one of three actions chosen by kind. Kind 0 inserts a SearchRecord and any kind other than
 * 0 or 1 inserts a MediaInfo, each through its DAO's insert adapter on the connection passed as
 * arg; kind 1 handles a click that selects one search engine in an adapter.
 */
package app.history

import android.view.View
import androidx.sqlite.SQLiteConnection
import app.searchengine.SearchEngineAdapter
import app.searchengine.SearchEngineBean
import media.info.db.MediaInfo
import media.info.db.MediaInfoDao

class MixedActionFunction(val kind: Int, val first: Any?, val second: Any?) : Function1<Any?, Any> {

    override fun invoke(arg: Any?): Any {
        when (kind) {
            0 -> {
                (first as SearchRecordDao_Impl).insertAdapter.insert(arg as SQLiteConnection, second as SearchRecord)
                return Unit
            }
            1 -> {
                val engine = first as SearchEngineBean
                val adapter = second as SearchEngineAdapter
                arg as View

                // Clicking the engine already selected does nothing. Otherwise only rows whose
                // flag changes are refreshed: with engines A selected, B, C and B clicked, A is
                // cleared and position 0 notified, B set and position 1 notified, C left alone.
                // The Unit payload asks for a partial rebind.
                if (!engine.isSelected) {
                    for ((idx, item) in adapter.engines.withIndex()) {
                        if (item == engine) {
                            if (!item.isSelected) {
                                item.isSelected = true
                                adapter.notifyItemChanged(idx, Unit)
                            }
                        } else if (item.isSelected) {
                            item.isSelected = false
                            adapter.notifyItemChanged(idx, Unit)
                        }
                    }
                }
                return Unit
            }
            else -> {
                (first as MediaInfoDao).__insertAdapterOfMediaInfo.insert(arg as SQLiteConnection, second as MediaInfo)
                return Unit
            }
        }
    }
}
