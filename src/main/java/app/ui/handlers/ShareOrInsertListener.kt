/*
 * Serves two callback roles selected by kind. Kind 0 opens the social app for the link's site and
 * records "share" as the last download method. Any other kind inserts a StatusSaveRecord through
 * the writer's insertion adapter, using the SqlConnection passed as the argument.
 */
package app.ui.handlers

import android.view.View
import app.base.UserPrefs
import app.common.AppLauncher
import app.savedrecords.SaveRecordWriterImpl
import app.savedrecords.StatusSaveRecord
import androidx.sqlite.SQLiteConnection as SqlConnection
import free.video.downloader.converter.music.view.activity.A4LinkActivity
import whatsapp.LinkInfo

class ShareOrInsertListener(
    val kind: Int,
    val target: Any,
    val payload: Any
) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        val type = kind
        when (type) {
            0 -> {
                val activity = target as A4LinkActivity
                val linkInfo = payload as LinkInfo
                val view = p1 as View

                val site = linkInfo.site
                AppLauncher.openSocialApp(activity, site)
                UserPrefs.saveString("last_download_way", "share")
            }
            else -> {
                val recordWriter = target as SaveRecordWriterImpl
                val rec = payload as StatusSaveRecord
                // For this kind the invoke argument must be the connection, or the cast throws.
                val sqlConn = p1 as SqlConnection
                recordWriter.insertionAdapter.insert(sqlConn, rec)
            }
        }
    }
}
