package extractors

import android.database.sqlite.SQLiteOpenHelper
import com.synerix.android.downloader.NovaDownloader
import com.synerix.android.downloader.db.task.NovaTask
import download.DownloadItem
import java.io.File

/**
 * Builds a value on demand. kind decides what target must be, and a target of the wrong type fails
 * its cast.
 */
class ProviderLambda(
    private val target: Any,
    private val kind: Int
) : () -> Any? {
    override fun invoke(): Any? {
        return when (kind) {
            0 -> "refreshed mp4 link: ${target as String}"
            1 -> "refreshExpiredUrl: ${(target as NovaTask).fromUrl}"
            // Kind 2 returns a helper rather than a message. Write-ahead logging follows g.
            2 -> {
                val config = target as a2.e_2
                val name = config.b
                // The database file goes to the no-backup directory when asked for
                val helper: SQLiteOpenHelper = if (name != null && config.d) {
                    val file = File(config.a.noBackupFilesDir, name)
                    a2.e_2.b_2(config.a, file.absolutePath, a2.e_2.a_2(), config.c, config.e)
                } else {
                    a2.e_2.b_2(config.a, config.b, a2.e_2.a_2(), config.c, config.e)
                }
                helper.setWriteAheadLoggingEnabled(config.g)
                helper
            }

            else -> {
                // Any kind other than 0, 1 or 2 treats target as a download item.
                val pendingTask = target as DownloadItem
                NovaDownloader.pendingTaskMessage(pendingTask)
            }
        }
    }
}
