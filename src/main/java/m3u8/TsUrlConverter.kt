/*
 * Gives the downloader its segment URLs.
 */
package m3u8

import com.arialyy.aria.core.processor.IVodTsUrlConverter
import download.DownloadItem
import java.net.URL

/** The segment URLs of an HLS task: the item's own list when it has one, else the playlist's, made absolute. */
class TsUrlConverter(private val item: DownloadItem) : IVodTsUrlConverter {
    override fun convert(m3u8Url: String, tsUrls: List<String>): List<String> =
        if (item.mediaUrlList.size == tsUrls.size) item.mediaUrlList.toList()
        else tsUrls.map { URL(URL(m3u8Url), it).toString() }
}
