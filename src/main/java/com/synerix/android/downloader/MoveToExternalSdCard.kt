/*
 * Moves one task to public storage with flag true, then notifies list listeners.
 */
package com.synerix.android.downloader

import com.synerix.android.downloader.db.task.NovaTask

suspend fun moveToExternalSDCard(task: NovaTask) {
    NovaDownloader.handleMoveToPublic(task, true)
    NovaDownloader.notifyListChanged()
}
