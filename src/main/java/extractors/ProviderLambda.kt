package extractors

import androidx.sqlite.db.SupportSQLiteOpenHelper
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelperFactory
import com.synerix.android.downloader.NovaDownloader
import com.synerix.android.downloader.db.task.NovaTask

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
            // Kind 2 returns a helper rather than a message; the factory puts the database file in
            // the no-backup directory when the configuration asks for it.
            2 -> FrameworkSQLiteOpenHelperFactory().create(target as SupportSQLiteOpenHelper.Configuration)

            else -> {
                // Any kind other than 0, 1 or 2 treats target as a pending task.
                val pendingTask = target as NovaTask
                NovaDownloader.pendingTaskMessage(pendingTask)
            }
        }
    }
}
