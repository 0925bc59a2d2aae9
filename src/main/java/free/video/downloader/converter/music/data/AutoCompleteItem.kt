package free.video.downloader.converter.music.data

/**
 * One row of the search screen's suggestions: its kind (AutoCompleteWordProvider.TYPE_*), the
 * text shown, the value that is opened or searched, an icon URL (or a second text) and the URL.
 */
data class AutoCompleteItem(
    val type: Int,
    val title: String,
    val value: String,
    val iconUrl: String?,
    val url: String
)
