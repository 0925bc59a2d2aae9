/*
 * Holds the conversion the Facebook parsers share: toMediaInfo picks one video and one audio media
 * from the answer and builds each through ParseResultFactory.buildMediaInfo with the response's
 * extra data.
 */
package app.brasatro

import api.ApiResponse
import download.DownloadItem
import model.ParseResult

/** The Facebook parsers' base; its companion turns a parse answer into a download item. */
open class ParseResultConverter {
    companion object {
        /**
         * The answer's first video as an item of linkUrl, with its audio file (type 3) as the
         * item's audio track and userAgent as its header; null when the answer has no video.
         */
        @JvmStatic
        fun toMediaInfo(response: ApiResponse<ParseResult?>, linkUrl: String, userAgent: String?): DownloadItem? {
            val result = response.data ?: return null
            fun build(media: ParseResult.Media?) = media?.let {
                ParseResultFactory.buildMediaInfo(result, linkUrl, it.url, response.extra, it.variant, it.type)
            }
            // A video is any media not of type 3, so an answer with only audio media gives null
            // and never an audio-only item; null data gives null as well.
            val item = build(result.allMedias().firstOrNull { it.type != 3 }) ?: return null
            item.audioTrack = build(result.allMedias().firstOrNull { it.type == 3 })
            item.headerUserAgent = userAgent
            return item
        }
    }
}
