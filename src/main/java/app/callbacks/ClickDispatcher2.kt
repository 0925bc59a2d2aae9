/*
 * A single click handler whose two untyped arguments are cast on each click according to kind. A
 * mismatched pair only fails when the view is clicked.
 */
package app.callbacks

import android.view.View
import android.view.ViewStub
import app.dialog.DeleteFilesCoroutine
import app.dialog.GuideListener
import com.synerix.android.downloader.NovaDownloader
import com.synerix.android.downloader.db.task.NovaTask
import free.video.downloader.converter.music.player.VidmaVideoActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

/**
 * Kind 0 shows the guide stub; any other kind treats first as a task list and second as an
 * optional GuideListener.
 */
class ClickDispatcher2(
    private val kind: Int,
    private val first: Any,
    private val second: Any?,
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                val activity = first as VidmaVideoActivity
                val guideStub = second as ViewStub
                activity.setGuideHidden(guideStub, true)
            }
            else -> {
                // The list cast is unchecked, so a list of another element type fails only when
                // elements are read.
                val paths = first as List<NovaTask>
                val listener = second as GuideListener?
                MainScope().launch(Dispatchers.IO) { DeleteFilesCoroutine(paths).invokeSuspend() }
                // File deletion above runs in a new MainScope coroutine on IO and is not awaited.
                // Tasks are therefore removed from NovaDownloader, and onCancel fires, while files
                // may still be deleting.
                paths.forEach { NovaDownloader.deleteTask(it) }
                // A null second skips the callback.
                listener?.onCancel()
            }
        }
    }
}
