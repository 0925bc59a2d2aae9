package app.download.ui

/** Filter tabs of the downloads list; HistoryTabClickListener relies on this order. */
enum class DownloadFilter { ALL, VIDEO, IMAGE, MUSIC, FILE }
