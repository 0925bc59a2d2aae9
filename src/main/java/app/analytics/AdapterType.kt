/*
 * A two-valued tag naming where a page's media was found.
 */
package app.analytics

/** Which path found a page's media: a site adapter (page script or extractor) or the timeline. */
enum class AdapterType {
    ADAPTER,
    TIMELINE,
}
