/*
 * Wraps a url string in a GlideUrl. A Referer header is added only for urls on the image CDN's
 * hosts.
 */
package util

import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.load.model.LazyHeaders
import java.util.regex.Pattern

/**
 * The image model Glide loads for this url; urls of the img.hellocdn image CDN also carry the
 * referer of their host number (hellocdn1 when the url names none). A null or blank url gives null.
 */
fun String?.asCDNImageSource(): GlideUrl? {
    if (isNullOrBlank()) return null
    if (!contains("img.hellocdn")) return GlideUrl(this)
    val matcher = Pattern.compile("https://img.hellocdn(\\d+).net/.*?").matcher(this)
    // The digits after the img host's name choose the referer host's number, so img host 3 gives
    // referer host 3. CDN urls in any other shape, such as plain http, get number 1.
    val referer = if (matcher.find()) "https://hellocdn${matcher.group(1)}.net/" else "https://hellocdn1.net/"
    return GlideUrl(this, LazyHeaders.Builder().addHeader("Referer", referer).build())
}
