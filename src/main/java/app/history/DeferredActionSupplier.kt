/*
 * Defers a small action until invoked. Kind 0 builds the delete-history DAO on the given database,
 * kinds 1, 2 and 4 build message text, kind 3 returns Unit, and any other kind logs a pause
 * message. The payload must have the type its kind casts to, or invoke throws ClassCastException.
 */
package app.history

import app.callbacks.PauseMessageSupplier
import app.guide2.WebDownloadHelper
import com.synerix.android.downloader.NovaDownloader
import com.zalsabex.android.mediaprovider.db.MediaInfoDatabase_Impl
import download.DownloadItem
import kotlin.jvm.internal.Ref
import logging.AppLogger

class DeferredActionSupplier(val payload: Any, val kind: Int) : Function0<Any> {

    override fun invoke(): Any {
        when (kind) {
            0 -> {
                payload as MediaInfoDatabase_Impl
                return DeleteWebHistoryDao_Impl(payload)
            }
            1 -> return "mp4 parseInfo: " + (payload as DownloadItem)
            // The ObjectRef is read when invoke runs, so the text shows the value it holds then,
            // not at construction.
            2 -> return "videoUrl: " + (payload as Ref.ObjectRef<*>).element
            3 -> {
                payload as androidx.room.RoomDatabase
                return Unit
            }
            4 -> return NovaDownloader.moveToPublicFailMessage(payload as Exception)
            else -> {
                payload as WebDownloadHelper
                // Logs the dismiss; the helper holds nothing that pauses (its R8 target is not in
                // the tree).
                AppLogger.log(PauseMessageSupplier(2))
                return Unit
            }
        }
    }
}
