package app.download.parse

import extractors.BaseExtractor
import extractors.ShareSiteExtractor
import extractors.StreamSiteExtractor
import extractors.VimeoExtractor

object FallbackHandlers {
    /**
     * A subset of UrlBrokenReporter.handlers, kept in this order.
     */
    val instance: List<BaseExtractor> = listOf(
        ShareSiteExtractor,
        StreamSiteExtractor,
        VimeoExtractor,
    )
}
