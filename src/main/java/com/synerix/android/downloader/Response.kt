/*
 * Turns each item update into one NovaDownloader.notifyListChanged call, whatever the item.
 */
package com.synerix.android.downloader

import download.DownloadItem

/** Called on Main once an item's task is created (or failed): the screens refresh their buttons. */
fun response(item: DownloadItem) {
    NovaDownloader.notifyListChanged()
}
