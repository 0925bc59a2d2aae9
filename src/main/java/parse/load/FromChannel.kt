package parse.load

/** Where a page load came from (LoadParam.fromChannel): a popup, a search, a home-page entry or a recent site. */
enum class FromChannel {
    PopDialog, Search, HomeEntrance, HomeRecent
}
