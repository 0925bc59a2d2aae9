/*
 * Moves each task to private storage in turn, then notifies list change once.
 */
package com.synerix.android.downloader

import com.synerix.android.downloader.db.task.NovaTask

suspend fun moveToPrivate(list: List<NovaTask>) {
    for (task in list) {
        //移动到私有目录
        NovaDownloader.handleMoveToPrivate(task)
    }
    NovaDownloader.notifyListChanged()
}
