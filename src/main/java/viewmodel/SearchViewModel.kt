/*
 * Holds the state shared by the search coroutines: the current keyword, the running job, the text
 * cache and a suggestions flow that replays its last list.
 */
package viewmodel

import androidx.lifecycle.ViewModel
import free.video.downloader.converter.music.data.AutoCompleteWordProvider
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow

/** The search screen's suggestions: the typed keyword's matches among the saved search records. */
class SearchViewModel : ViewModel() {
    var keyword: String = ""
    var searchJob: Job? = null

    /** The saved search texts, read once on the first keyword and dropped when the input empties. */
    val cache = ArrayList<String>()

    /** Each emission replaces the dropdown's suggestions; an empty one shows [defaultWords]. */
    val autoCompleteWords = MutableSharedFlow<List<String?>>(replay = 1)

    /**
     * Read from the provider on each access, not cached.
     */
    val defaultWords: List<String?> get() = AutoCompleteWordProvider.getNativeSearchKeyList()
}
