package support

import com.synerix.android.downloader.NovaDownloader

/** Task creation waits for the engine: Aria started on the app context. */
object CoroutineSupport {
    suspend fun ensureReady() {
        NovaDownloader.applicationContext?.let { NovaDownloader.initAria(it) }
    }
}
