/*
 * Lazy log suppliers and the success callback of the ANR report upload; each supplier builds its
 * text only when the logger invokes it.
 */
package app.upload

import logging.AppLogger

/** Log line for the start of an ANR report upload (folder, object name, size). */
class UploadStartMessage(
    private val path: String,
    private val fileName: String,
    private val bytes: ByteArray
) : () -> Any? {
    /**
     * The size is read from the held array when the line is built, not when the supplier was made.
     */
    override fun invoke(): Any? =
        "firebase storage : upload start $path/$fileName (${bytes.size} bytes)"
}

/** Log line for an upload that could not be built or started. */
class UploadErrorMessage(private val error: Exception, private val kind: Int) : () -> Any? {
    /**
     * The exception prints through its toString, which gives its class name and message.
     */
    override fun invoke(): Any? = "firebase storage : upload error $error"
}

/** Success listener of the ANR upload: only logs; the snapshot is not read. */
class UploadSuccessCallback(private val kind: Int) : (Any?) -> Unit {
    override fun invoke(snapshot: Any?) {
        AppLogger.debug { "firebase storage : upload success" }
    }
}
