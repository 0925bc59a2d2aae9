/*
 * Two function objects. One maps a DownloadItem to its URL host, or to "NONE" when no host is
 * extracted. The other logs a debug line for each upload progress snapshot.
 */
package app.common

import app.base.UrlUtils as HostMatcher
import com.google.firebase.storage.UploadTask
import download.DownloadItem
import logging.AppLogger

class TaskResultMapper : (DownloadItem) -> String {
    override fun invoke(item: DownloadItem): String {
        return HostMatcher.extractHost(item.url) ?: "NONE"
    }
}

class UploadProgressLogger : (UploadTask.TaskSnapshot) -> Unit {
    override fun invoke(snapshot: UploadTask.TaskSnapshot) {
        AppLogger.debug { "firebase storage : upload in progress" }
    }
}
