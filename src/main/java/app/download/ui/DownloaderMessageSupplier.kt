/*
 * Builds a log message lazily: each constructor stores a kind code plus two untyped values, and
 * invoke casts them by kind to format a string or, for kind 2, delegates to
 * NovaDownloader.audioDownloadStartMessage.
 */
package app.download.ui

import com.synerix.android.downloader.NovaDownloader
import com.synerix.android.downloader.db.task.NovaTask
import free.video.downloader.converter.music.linkparse.server.bean.ParserStateBean
import java.io.File
import java.io.Serializable

class DownloaderMessageSupplier : () -> Any? {
    private val kind: Int
    private val payload: Any?
    private val text: Any?

    constructor(kind: Int, payload: Serializable, text: Any?) {
        this.kind = kind
        this.payload = payload
        this.text = text
    }

    /**
     * The same fields in a different parameter order; here payload need not be Serializable.
     */
    constructor(text: String?, payload: Any?, kind: Int) {
        this.kind = kind
        this.text = text
        this.payload = payload
    }

    override fun invoke(): Any? {
        // A mismatch between kind and the stored value types throws ClassCastException; any kind
        // other than 0, 1 or 2 takes the last branch.
        return when (kind) {
            0 -> "createBinding: path:${(payload as NovaTask).localUri}, mimeType: ${text as String?}"
            1 -> "handleVideo videoUrl:${text as String?}, audioUrl:${payload as String?}"
            2 -> NovaDownloader.audioDownloadStartMessage((payload as kotlin.jvm.internal.Ref.LongRef).element, text as File)
            else -> " serverParse: SUCCESS, website: ${text as String?}, bean.parserData: ${(payload as ParserStateBean).parserData}"
        }
    }
}
