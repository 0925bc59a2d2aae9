/*
 * Lists the entry points a page load can come from.
 */
package parse.load

/** Where a page load came from (LoadParam.fromChannel): a popup, a search, a home-page entry, a recent site, a shared link or a push message. */
enum class FromChannel {
    PopDialog, Search, HomeEntrance, HomeRecent, OutShare, FCM
}
