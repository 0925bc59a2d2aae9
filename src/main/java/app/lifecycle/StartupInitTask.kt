/*
 * Runs startup work once. The first call records the startup_init key in StartupTaskRegistry, then
 * on the IO dispatcher it initialises the downloader, registers its listener and fetches all its
 * data. Later calls skip that part, but every call makes sure that the ContextHolder singleton
 * exists.
 */
package app.lifecycle

import android.content.Context
import app.context.ContextHolder
import com.synerix.android.downloader.NovaDownloader
import free.video.downloader.converter.music.App
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 初始化任务（支持多次调用）
 */
class StartupInitTask(private val context: Context) {

    /**
     * 触发初始化数据任务
     *
     * 首次触发时记录 taskKey，之后不再重复初始化
     */
    suspend fun triggerInitDataTask() {
        val taskKey = "startup_init"
        val isTaskNotDone = synchronized(StartupTaskRegistry) {
            !StartupTaskRegistry.completedTasks.contains(taskKey)
        }
        if (isTaskNotDone) {
            // The key is recorded before the work runs, so a call that arrives while the work is
            // still running, or after it threw, does not start it again.
            synchronized(StartupTaskRegistry) {
                StartupTaskRegistry.completedTasks.add(taskKey)
            }
            // 初始化 aria
            withContext(Dispatchers.IO) {
                // If App.instance is null, only initAria is skipped.
                App.instance?.let {
                    NovaDownloader.initAria(it)
                }
                // 初始化下载服务数据
                val instance = NovaDownloader
                instance.registerDownloadListener()
                instance.fetchAll()
            }
        }
        // 确保 ContextHolder 单例已创建
        if (ContextHolder.instance == null) {
            synchronized(ContextHolder) {
                if (ContextHolder.instance == null) {
                    ContextHolder.instance = ContextHolder(context)
                }
            }
        }
    }
}
