/*
 * The sink of one sniff's outcome: start for each stream found, onFail when nothing is; onFailed
 * and onResult only forward to those two.
 */
package app.parse

import app.media2.DownloadSource
import download.DownloadItem

/**
 * Receives the outcome of sniffing one request URL (MediaParser and its Retrofit callbacks).
 * A stream found without an item (isStream, item null) carries the playlist URL in downloadUrl.
 */
interface ParseCallback {
    fun onStart()

    fun onFail()

    fun onFailed() = onFail()

    fun start(
        isStream: Boolean,
        source: DownloadSource,
        item: DownloadItem? = null,
        downloadUrl: String = item?.url ?: "",
        headers: HashMap<String, String> = HashMap(),
        downloadKey: String,
    )

    /**
     * onResult drops contentType and keys the download by the item's sortKey as text, else by
     * downloadUrl; an item with sortKey 7 gives key "7".
     */
    fun onResult(
        isStream: Boolean,
        source: DownloadSource,
        item: DownloadItem?,
        downloadUrl: String,
        headers: HashMap<String, String>,
        contentType: String,
    ) = start(isStream, source, item, downloadUrl, headers, item?.sortKey?.toString() ?: downloadUrl)
}
