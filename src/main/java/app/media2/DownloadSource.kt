/*
 * ParseResultHandler reads DASH as DASH and any other value as an M3U8 playlist.
 */
package app.media2

/**
 * Where a sniffed media item comes from: an HLS playlist, a DASH manifest or a plain file.
 */
enum class DownloadSource {
    OTHERS,
    M3U8,
    DASH,
}
