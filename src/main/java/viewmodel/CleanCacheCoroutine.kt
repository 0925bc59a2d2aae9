/*
 * Emits an empty list into the shared suggestions flow, which replays it to later collectors.
 */
package viewmodel

/** After the input is emptied: an empty emission, so the dropdown falls back to the default words. */
class CleanCacheCoroutine(private val viewModel: SearchViewModel) {
    suspend fun run() {
        viewModel.autoCompleteWords.emit(emptyList())
    }
}
