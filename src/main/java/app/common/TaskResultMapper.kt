package app.common

import app.base.HostMatcher
import com.google.firebase.storage.t_2
import download.DownloadItem
import logging.AppLogger

class TaskResultMapper : (DownloadItem) -> String {
    override fun invoke(item: DownloadItem): String {
        // Falls back to "NONE" when no host can be taken from the item's URL.
        return HostMatcher.extractHost(item.url) ?: "NONE"
    }
}

class UploadProgressLogger : (t_2.b_2) -> Unit {
    /**
     * Only logs; the snapshot is not read.
     */
    override fun invoke(snapshot: t_2.b_2) {
        AppLogger.debug { "firebase storage : upload in progress" }
    }
}
