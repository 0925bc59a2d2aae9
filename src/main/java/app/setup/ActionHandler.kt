/*
 * Runs one of three actions on an invoked value, chosen by kind: 0 uploads a text report from the
 * App to Firebase Storage, 1 passes a pasted link to a LinkActivity, and any other kind shares the
 * downloaded file of a DownloadResultActivity. The target must be of the class its kind expects,
 * or the cast throws ClassCastException.
 */
package app.setup

import android.content.ContextWrapper
import app.base.EventAgent
import app.base.ToastUtils
import logging.AppLogger as Logger
import app.monitor.getAppVersion
import app.share.createShareIntentBuilder
import app.share.getFileUriCompat
import app.share.params.ShareParams
import app.common.FirebaseStorageHolder
import app.upload.UploadCanceledListener
import app.common.TaskCompleteListener as UploadCompleteListener
import app.upload.UploadErrorMessage
import app.common.TaskFailureListener as UploadFailureListener
import app.upload.UploadStartMessage
import app.upload.UploadSuccessCallback
import free.video.downloader.converter.music.App
import free.video.downloader.converter.music.downloading.DownloadResultActivity
import free.video.downloader.converter.music.view.activity.LinkActivity
import java.io.File
import java.util.UUID

class ActionHandler(
    private val target: ContextWrapper,
    private val kind: Int
) : (Any?) -> Unit {

    override fun invoke(value: Any?) {
        when (kind) {

            0 -> {
                // The value must be a String here; it is logged, then sent as its UTF-8 bytes.
                val app = target as App
                val message = value as String

                Logger.debug(DebugMessageSupplier(message, 0))
                val bytes = message.toByteArray(Charsets.UTF_8)
                // Upload folder: with version 2.1 this is anr/2.1 on Android's / separator.
                val path = "anr" + File.separator + app.getAppVersion()
                // A random UUID name gives each report its own object, so repeated reports do not
                // overwrite one another.
                val fileName = UUID.randomUUID().toString()

                Logger.debug(
                    UploadStartMessage(
                        path,
                        fileName,
                        bytes
                    )
                )

                // Only exceptions thrown while getting storage or starting the upload land in the
                // catch; failures during the upload go to the failure listener instead.
                try {
                    val storage = FirebaseStorageHolder.storage
                    val fileRef = storage
                        .reference
                        .child(path)
                        .child(fileName)

                    val uploadTask = fileRef.putBytes(bytes)

                    uploadTask.addOnSuccessListener(
                        UploadSuccessCallback(0)::invoke
                    )
                    uploadTask.addOnCanceledListener(
                        UploadCanceledListener()
                    )
                    uploadTask.addOnCompleteListener(
                        UploadCompleteListener()
                    )
                    uploadTask.addOnFailureListener(
                        UploadFailureListener()
                    )

                } catch (e: Exception){
                    Logger.debug(UploadErrorMessage(e, 0))
                    e.printStackTrace()

                    EventAgent.recordError(e, null)
                }
            }

            1 -> {
                (target as LinkActivity).onPasteLink(value as String)
            }

            else -> {
                val activity = target as DownloadResultActivity

                val uri = activity.localUri
                ToastUtils.e("DownloadResult::Activity", "share url: $uri")

                // A null or blank local URI, or one that yields no file Uri, shares nothing.
                if (uri != null && !uri.isBlank()) {
                    val fileUri = getFileUriCompat(activity, uri)
                    if (fileUri != null) {
                        val builder = createShareIntentBuilder(fileUri)
                        (builder.params as ShareParams).mimeType = "video/*"
                        builder.start(activity)
                    }
                }
            }
        }
    }
}
