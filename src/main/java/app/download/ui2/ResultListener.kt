package app.download.ui2

import download.DownloadItem

/**
 * Callbacks that report a replaced result list or a chosen item.
 */
interface ResultListener {
    fun onListUpdated(newList: ArrayList<DownloadItem>, oldList: List<DownloadItem>)
    fun onItemSelected(item: DownloadItem, list: List<DownloadItem>)
}
