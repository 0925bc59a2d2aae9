/*
 * Filters the saved search texts by a keyword on the IO dispatcher and emits the matches into the
 * view model's flow.
 */
package viewmodel

import com.zalsabex.android.mediaprovider.db.MediaInfoDatabase
import free.video.downloader.converter.music.App
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Emits the saved search texts that contain [keyword], newest first. */
class SearchKeywordCoroutine(private val viewModel: SearchViewModel, private val keyword: String) {
    suspend fun run() {
        val words = withContext(Dispatchers.IO) {
            // The cache fills only when empty, so later keywords reuse it. Without an App instance
            // or database, the cache stays empty and nothing matches.
            if (viewModel.cache.isEmpty()) {
                App.instance?.let { app ->
                    MediaInfoDatabase.getInstance(app)?.searchRecordDao()?.getAll()
                        ?.sortedByDescending { it.createTimeMillis }
                        ?.forEach { viewModel.cache.add(it.text) }
                }
            }
            // Matching is a case-insensitive substring test that keeps the cache's order; an empty
            // keyword matches every text.
            viewModel.cache.filter { it.contains(keyword, ignoreCase = true) }
        }
        viewModel.autoCompleteWords.emit(words)
    }
}
