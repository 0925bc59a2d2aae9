/*
 * Gives how a page's media was found; keep the order, because the result sheet is chosen by
 * ordinal.
 */
package parse.load

/**
 * How the media of a page was found. DialogHelper.createDialog picks the result sheet by ordinal:
 * 1 and 3 the task list, 2 the download list, 4 the grouped sheet (one row per media name).
 */
enum class ParseType {
    NONE,
    COMMON,
    ADAPTER,
    TIMELINE,
    ADAPTER_UNITE,
}
