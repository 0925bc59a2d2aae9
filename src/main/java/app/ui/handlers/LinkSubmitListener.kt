package app.ui.handlers

import free.video.downloader.converter.music.view.activity.LinkActivity

/**
 * Passes a submitted link to LinkActivity for download.
 */
class LinkSubmitListener(private val activity: LinkActivity) : Function2<String, String, Unit> {
    /**
     * Only the first argument is forwarded. The url argument is ignored.
     */
    override fun invoke(link: String, url: String) {
        activity.downloadLink(link)
    }
}
