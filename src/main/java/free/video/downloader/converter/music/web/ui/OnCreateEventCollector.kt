package free.video.downloader.converter.music.web.ui

/**
 * Suspends while collecting the view model's navigation events, passing each one to a
 * NavigationEventCollector.
 */
internal class OnCreateEventCollector(private val fragment: WebFragment) {

    suspend fun invoke() {
        fragment.viewModel.navigationEvents.collect(NavigationEventCollector(fragment))
    }
}
