package free.video.downloader.converter.music.web.ui

/**
 * Suspends while collecting the fragment's parsing flow, whose Boolean values drive the unsupport
 * dialog.
 */
internal class OnCreateFlowCollector(private val fragment: WebFragment) {
    suspend fun invoke() {
        fragment.parsingFlowHolder.collect(DialogVisibilityCollector(fragment))
    }
}
