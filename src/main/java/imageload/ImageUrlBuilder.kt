/*
 * Wraps a thumbnail URL string in Glide's URL model.
 */
package imageload

import com.bumptech.glide.load.model.GlideUrl

/** The Glide model of a thumbnail URL. */
object ImageUrlBuilder {
    @JvmStatic
    fun build(url: String): GlideUrl = GlideUrl(url)
}
