package event

/** What the browser screen asks of itself through its view model (WebFragmentViewModel.dispatch). */
sealed class NavigationEvent {
    /** Back to the previous page. */
    object Back : NavigationEvent()

    /** The history screen (the More popup and the bottom bar's history entry). */
    object Home : NavigationEvent()

    /** Load a site from the home page. */
    data class OpenUrl(val url: String) : NavigationEvent()

    /** A page finished loading: record it in the history. */
    data class PageLoaded(val url: String?) : NavigationEvent()
}
