/*
 * Maps each media node of the response to one item, in node order, keeping only nodes that carry a
 * video url; a response without data gives an empty list.
 */
package app.brasatro

import api.ApiResponse
import app.twitter.model.TwiPostData
import download.DownloadItem

/**
 * The Twitter parser that ReadMessageSupplier kind 3 creates (app.twitter.TwitterParserHolder's):
 * turns a tweet's parse response into one video item a media node, from the tweet's page.
 */
class TwitterParse {
    fun parse(response: ApiResponse<TwiPostData>, url: String): List<DownloadItem> =
        response.data?.mediaNodes.orEmpty().mapNotNull { node ->
            val videoUrl = node.videoUrl ?: return@mapNotNull null
            DownloadItem(videoUrl).apply {
                mediaUrlList = mutableListOf(videoUrl)
                thumbnailUrl = node.displayUrl
                width = node.width
                height = node.height
                // The node's duration is widened to the item's Double field.
                duration = node.duration.toDouble()
                fromUrl = url
                type = 1
            }
        }
}
