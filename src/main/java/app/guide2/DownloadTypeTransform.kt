/*
 * Type codes map to names, for example 3 gives "audio", while 0 or 4 give "other".
 */
package app.guide2

import download.DownloadItem

/** An item's media type as the download event names it. */
class DownloadTypeTransform : (DownloadItem) -> CharSequence {
    override fun invoke(item: DownloadItem): CharSequence = when (item.type) {
        1 -> "video"
        2 -> "image"
        3 -> "audio"
        else -> "other"
    }
}
