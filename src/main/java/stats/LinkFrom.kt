/*
 * A single-constant enum; LINK_BROWSER is its only value.
 */
package stats

/** Where a link handed to the link parser came from (DebugTrace's parse records). */
enum class LinkFrom {
    LINK_BROWSER,
}
