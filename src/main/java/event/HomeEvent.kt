package event

/** What the home page's recently-visited row asks the browser to do. */
sealed class HomeEvent {
    /** Open the site (a URL). */
    data class SiteClick(val site: String) : HomeEvent()

    /** Remove the site from the row (its history entries). */
    data class SiteClose(val site: String) : HomeEvent()
}
