/*
 * Gives a page's parse progress; keep the order, because callers switch on the ordinal.
 */
package parse.load

/**
 * Parse progress of a page. WebDownloadHelper.updateDownloadButton switches on the ordinal:
 * 0 normal, 1 loading, 2 found (or normal when nothing was found).
 */
enum class ParseState {
    NONE,
    START,
    FINISH,
}
