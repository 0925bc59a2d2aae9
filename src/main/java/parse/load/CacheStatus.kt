/*
 * Marks whether a page has cached results available for the download button.
 */
package parse.load

/**
 * Whether a page's cache holds results that the download button may show.
 */
enum class CacheStatus {
    NONE,
    READY,
}
