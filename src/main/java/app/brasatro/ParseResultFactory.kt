/*
 * Builds a DownloadItem for parsed media. buildMediaInfo names the file from the media type and
 * the parse title and copies quality and format from the chosen variant, while buildSimpleInfo
 * makes a fixed SD item with a name given by the caller. Both return null when mediaUrl is null
 * and key the item by the simplified source URL.
 */
package app.brasatro

import download.DownloadItem
import model.MediaVariant
import model.ParseResult
import app.common.MediaFileNamer
import app.base.UrlUtils

object ParseResultFactory {

    var enabled: Boolean = false

    fun buildMediaInfo(
        parseResult: ParseResult,
        sourceUrl: String,
        mediaUrl: String?,
        extra: String?,
        variant: MediaVariant,
        mediaType: Int
    ): DownloadItem? {
        if (mediaUrl == null) {
            return null
        } else {
            val meta = parseResult.meta
            // Type 3 gets the audio prefix and every other type uses "FB"; type 3 with title
            // "Clip" gives "FB_audio_Clip", and type 1 with no meta gives plain "FB".
            val prefix = if (mediaType == 3) {
                "FB_audio"
            } else {
                "FB"
            }
            val suffix =
                (if (meta == null || meta.title.isNullOrEmpty()) {
                    prefix
                } else {
                    prefix + "_" + meta.title
                })
            val mediaInfo = DownloadItem(mediaUrl).also {
                it.mediaType = mediaType
                it.quality = variant.quality
            }
            mediaInfo.sourceUrl = sourceUrl
            mediaInfo.urlList = arrayListOf(mediaUrl)
            mediaInfo.totalSize = -1L
            mediaInfo.format = variant.format
            mediaInfo.extra = extra
            mediaInfo.updateFileName(MediaFileNamer.buildPrefixedFileName(mediaType, suffix))
            // Two items built from the same source URL get the same task key, since only the
            // simplified source URL follows the fixed prefix.
            mediaInfo.taskKey = "link_parse==" + UrlUtils.simplify(mediaInfo.sourceUrl)
            return mediaInfo
        }
    }

    fun buildSimpleInfo(sourceUrl: String, mediaUrl: String?, extra: String?, name: String): DownloadItem? {
        if (mediaUrl == null) {
            return null
        } else {
            val mediaInfo = DownloadItem(mediaUrl).also {
                // Always type 1 and quality "SD" with no variant, and the name is set directly
                // instead of through updateFileName.
                it.mediaType = 1
                it.quality = "SD"
            }
            mediaInfo.sourceUrl = sourceUrl
            mediaInfo.urlList = arrayListOf(mediaUrl)
            mediaInfo.totalSize = -1L
            mediaInfo.extra = extra
            mediaInfo.name = name
            mediaInfo.taskKey = "link_parse==" + UrlUtils.simplify(mediaInfo.sourceUrl)
            return mediaInfo
        }
    }
}
