/*
 * Chooses MediaStreamParser's reader and the items' DownloadSource in parse.
 */
package app.stream

/**
 * Playlist formats that MediaStreamParser reads.
 */
enum class StreamType {
    M3U8,
    DASH,
}
