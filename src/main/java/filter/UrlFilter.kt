/*
 * Keeps the first 100 characters; shorter text comes back unchanged.
 */
package filter

/** Fits a URL or a failure reason into an analytics parameter value (at most 100 characters). */
object UrlFilter {
    @JvmStatic
    fun filterUrl(value: String): String = value.take(100)
}
