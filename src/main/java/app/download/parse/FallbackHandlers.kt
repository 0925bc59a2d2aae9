/*
 * Exposes a fixed, single-entry list of extractors for callers to iterate.
 */
package app.download.parse

import extractors.BaseExtractor
import extractors.VimeoExtractor

object FallbackHandlers {
    val handlers: List<BaseExtractor> = listOf(
        VimeoExtractor,
    )
}
