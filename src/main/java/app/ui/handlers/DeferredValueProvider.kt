package app.ui.handlers

import app.download.ui.TaskListAdapter
import com.synerix.android.downloader.NovaDownloader
import com.synerix.android.downloader.db.task.NovaTask
import app.dialog.GuideDialog2
import free.video.downloader.converter.music.downloading.DownloadingActivity

/**
 * Lazily computed values, selected by handlerType. The kinds nothing creates (the language list,
 * which SelectLanguageActivity builds itself, and logs of classes that exist nowhere) are left out.
 */
class DeferredValueProvider(private val activity: Any, private val handlerType: Int) : Function0<Any?> {
    override fun invoke(): Any? {
        // handlerType fixes both the expected type of activity and the returned value. A
        // mismatched type throws ClassCastException.
        return when (handlerType) {
            1 -> {
                val downloadingActivity = activity as DownloadingActivity
                val taskListAdapter = TaskListAdapter(downloadingActivity)
                // The activity also serves as the adapter's header adapter.
                taskListAdapter.headerAdapter = downloadingActivity
                taskListAdapter
            }
            // Cases 2 and 6 only build message strings from their argument.
            2 -> {
                "OperationGuideB:: onAnimationEnd: stepIndex: " + (activity as GuideDialog2).currentStep
            }
            5 -> {
                NovaDownloader.d(activity as NovaTask)
            }
            6 -> {
                " parseLinkByServer: parserLink: " + (activity as String)
            }
            else -> null
        }
    }
}
